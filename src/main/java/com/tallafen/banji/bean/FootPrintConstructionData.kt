/*
 * Groups one day's construction items under track_date and exposes them as footPrintList with a
 * day-level selection flag.
 */
package com.tallafen.banji.bean

data class FootPrintConstructionData(
    val track_date: Long,
    val track_data: List<FootPrintConstructionItem>,
    var isParentChoose: Boolean = false
) : BaseFootPrintBean<FootPrintConstructionItem>() {
    override var isChoose: Boolean
        get() = isParentChoose
        set(isChoose) {
            isParentChoose = isChoose
        }

    override val footPrintList: List<FootPrintConstructionItem>
        get() = track_data

    /**
     * Returns a constant 2 for every day group.
     */
    override fun getIsViewType(): Int {
        return 2
    }

}
