/*
 * Adapts one dated group of footprint items to BaseFootPrintBean by storing its selection flag in
 * isParentChoose and exposing track_data as the item list.
 */
package com.tallafen.banji.bean

data class FootPrintCloudHomeData(
        val track_date: Long,
        val track_data: List<FootPrintCloudHomeItem>,
        var isParentChoose : Boolean = false
) : BaseFootPrintBean<FootPrintCloudHomeItem>() {

    /**
     * Selection state lives in the constructor field isParentChoose, so the data class's equals()
     * and copy() include it.
     */
    override var isChoose: Boolean
        get() = isParentChoose
        set(isChoose) {
            this.isParentChoose = isChoose
        }

    override val footPrintList: List<FootPrintCloudHomeItem>
        get() = track_data


    /**
     * Returns the same view type, 5, for every instance.
     */
    override fun getIsViewType(): Int {
        return 5
    }

}
