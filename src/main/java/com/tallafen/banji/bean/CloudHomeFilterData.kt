/*
 * Groups three filter lists, typed as mutable ArrayLists behind read-only references.
 */
package com.tallafen.banji.bean

data class CloudHomeFilterData(
    val area_list: ArrayList<Area>,
    val available_time_list: ArrayList<AvailableTime>,
    val house_type_list: ArrayList<HouseType>
)
