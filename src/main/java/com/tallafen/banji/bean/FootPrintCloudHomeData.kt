package com.tallafen.banji.bean

/**
 * isParentChoose is a constructor property, so toggling it changes equals and hashCode; it starts
 * false.
 */
data class FootPrintCloudHomeData(
        val track_date: Long,
        val track_data: List<FootPrintCloudHomeItem>,
        var isParentChoose : Boolean = false
) : BaseFootPrintBean<FootPrintCloudHomeItem>() {

    override fun isChoose(): Boolean {
        return isParentChoose
    }

    override fun setChoose(isChoose: Boolean) {
        this.isParentChoose = isChoose
    }

    override fun getFootPrintList(): List<FootPrintCloudHomeItem> {
        return track_data
    }


    override fun getIsViewType(): Int {
        return 5
    }

}
