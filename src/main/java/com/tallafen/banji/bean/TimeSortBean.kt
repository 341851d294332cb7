/*
 * Adapts a time sort option to BaseSortBean: name and id stay fixed, while the mutable isChoose
 * backs both the choose getter and setter, so selection toggles in place.
 */
package com.tallafen.banji.bean

data class TimeSortBean(
    val timeSortName: String,
    val timeSortId: Int,
    var isChoose: Boolean,
    var timeSortType: String
) : BaseSortBean() {
    override fun getSortName(): String {
        return timeSortName
    }

    override fun getSortId(): Int {
        return timeSortId
    }

    override fun getSortChoose(): Boolean {
        return isChoose
    }

    override fun setSortChoose(isSortChoose: Boolean) {
        isChoose = isSortChoose
    }
}
