/*
 * One page of schemes from scheme_list, with the page number, two counts and a total.
 */
package com.tallafen.banji.bean

data class WorkPlaceBean(
    val data: WorkPlaceData
) : BaseBean()

data class WorkPlaceData(
    val scheme_list: List<Detail>,
    val page: Int,
    val ing_count: String,
    val end_count: String,
    val total_num: Int
)
