/*
 * Groups the scheme entries of one track_date, exposing them and a group-level selection flag
 * through BaseFootPrintBean.
 */
package com.tallafen.banji.bean

data class FootPrintSchemeData(
    val track_date: Long,
    val track_data: List<FootPrintSchemeItem>,
    var isParentChoose: Boolean = false,
): BaseFootPrintBean<FootPrintSchemeItem>(){
    override var isChoose: Boolean
        get() = isParentChoose
        set(value) {
            isParentChoose = value
        }

    override val footPrintList: List<FootPrintSchemeItem>
        get() = track_data

    /**
     * Returns the constant 1 for every scheme group, whatever its contents.
     */
    override fun getIsViewType(): Int {
        return 1
    }
}
