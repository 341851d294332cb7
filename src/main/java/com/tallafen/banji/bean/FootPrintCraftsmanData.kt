package com.tallafen.banji.bean

data class FootPrintCraftsmanData(
    val track_date: Long,
    val track_data: List<FootPrintCraftsmanItem>,
    //是否父类选中
    var isParentChoose: Boolean = false
) : BaseFootPrintBean<FootPrintCraftsmanItem>() {
    override fun isChoose() = isParentChoose
    /**
     * Sets only this group's flag; items in track_data keep their own selection.
     */
    override fun setChoose(isChoose: Boolean) {
        isParentChoose = isChoose
    }

    override fun getFootPrintList() = track_data
    /**
     * Always 4 for this type.
     */
    override fun getIsViewType() = 4

}
