/*
 * Groups the craftsman items of one track_date, exposing them as footPrintList with a group-level
 * selection flag.
 */
package com.tallafen.banji.bean

data class FootPrintCraftsmanData(
    val track_date: Long,
    val track_data: List<FootPrintCraftsmanItem>,
    //是否父类选中
    var isParentChoose: Boolean = false
) : BaseFootPrintBean<FootPrintCraftsmanItem>() {
    override var isChoose: Boolean
        get() = isParentChoose
        set(isChoose) {
            isParentChoose = isChoose
        }

    override val footPrintList get() = track_data
    /**
     * Returns 4 for every craftsman group.
     */
    override fun getIsViewType() = 4

}
