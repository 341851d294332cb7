/*
 * Province entry for the region picker, exposing its code, name and selection flag through
 * BaseRegionBean.
 */
package com.tallafen.banji.bean

/**
 * A province with its cities; like CityBean, cityChoose holds the selection.
 */
data class ProvinceBean(
    val area_code: String,
    val children: List<CityBean>,
    val id: Int,
    val level: Int,
    val name: String,
    val zip_code: String,
    var cityChoose: Boolean,
) : BaseRegionBean() {

    override fun getRegionAdCode(): String {
        return area_code
    }

    override fun getRegionName(): String {
        return name
    }

    override fun getRegionChoose(): Boolean {
        return cityChoose
    }

    /**
     * Mutates this instance in place; cityChoose is in the data class constructor, so equals and
     * hashCode change with it.
     */
    override fun setRegionChoose(isChoose: Boolean) {
        cityChoose = isChoose
    }
}
