/*
 * Holds the hot_cities list, which reuses the CityListData entry type.
 */
package com.tallafen.banji.bean

data class CityListHotData(
    val hot_cities: List<CityListData>
)
