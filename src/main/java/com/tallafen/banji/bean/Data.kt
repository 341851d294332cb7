/*
 * Groups a list of CityListData entries under one letter string.
 */
package com.tallafen.banji.bean

data class Data(
    val letter: String,
    val list: List<CityListData>
)
