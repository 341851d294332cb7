/*
 * Groups one day's designer browsing items under track_date and exposes them, with their selection
 * flag, to BaseFootPrintBean.
 */
package com.tallafen.banji.bean

data class FootPrintDesignerData(
        val track_date: Long,
        val track_data: List<FootPrintDesignerItem>,
        var isParentChoose: Boolean = false,
) : BaseFootPrintBean<FootPrintDesignerItem>() {
    override val footPrintList: List<FootPrintDesignerItem>
        get() = track_data
    override var isChoose: Boolean
        get() = isParentChoose
        set(value) {
            isParentChoose = value
        }

    /**
     * Returns 3 here, while the goods day group returns 0.
     */
    override fun getIsViewType(): Int {
        return 3
    }
}
