/*
 * Holds one city and its child regions, and maps them to the BaseRegionBean accessors: area_code
 * gives the ad code, and cityChoose backs the choose getter and setter.
 */
package com.tallafen.banji.bean

data class CityBean(
    val area_code: String,
    val children: List<RegionBean>,
    val id: Int,
    val level: Int,
    val name: String,
    val zip_code: String,
    var cityChoose: Boolean,
):BaseRegionBean() {

    override fun getRegionAdCode(): String {
        return area_code.toString()
    }
    override fun getRegionName(): String {
        return name
    }

    override fun getRegionChoose(): Boolean {
        return cityChoose
    }

    /**
     * cityChoose is a constructor property, so changing it changes equals and hashCode.
     */
    override fun setRegionChoose(isChoose: Boolean) {
        cityChoose=isChoose
    }
}
