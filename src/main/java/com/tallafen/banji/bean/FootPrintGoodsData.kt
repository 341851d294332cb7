/*
 * Groups one day's goods browsing items under track_date, exposing them to BaseFootPrintBean as
 * footPrintList with view type 0.
 */
package com.tallafen.banji.bean

data class FootPrintGoodsData(
        /**
         *操作时间
         */
        val track_date: Long,
        /**
         * 数据列表
         */
        val track_data: List<FootPrintGoodsItem>,
        var isParentChoose: Boolean = false,
) : BaseFootPrintBean<FootPrintGoodsItem>() {
    override val footPrintList: List<FootPrintGoodsItem>
        get() = track_data

    override fun getIsViewType(): Int {
        return 0
    }

    /**
     * Reads and writes isParentChoose, so toggling isChoose changes this object's equals and
     * hashCode.
     */
    override var isChoose: Boolean
        get() = isParentChoose
        set(value) {
            isParentChoose = value
        }
}
