/*
 * Region entry adapting its fields to BaseRegionBean's accessors, with cityChoose as the only
 * mutable state.
 */
package com.tallafen.banji.bean

data class RegionBean(
    val area_code: String,
    val id: Int,
    val level: Int,
    val name: String,
    val zip_code: String,
    var cityChoose: Boolean
) : BaseRegionBean() {
    override fun getRegionAdCode(): String {
        // area_code is already a String, so toString returns the same text.
        return area_code.toString()
    }

    override fun getRegionName(): String {
        return name
    }

    override fun getRegionChoose(): Boolean {
        return cityChoose
    }

    override fun setRegionChoose(isChoose: Boolean) {
        cityChoose = isChoose
    }
}
