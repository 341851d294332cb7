/*
 * Wraps a list of ProvinceBean entries under the field name list.
 */
package com.tallafen.banji.bean

data class RegionChooseData(
    val list: List<ProvinceBean>
)
