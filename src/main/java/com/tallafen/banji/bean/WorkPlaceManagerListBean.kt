/*
 * One page of work sites, with a has_next flag for paging.
 */
package com.tallafen.banji.bean

data class WorkPlaceManagerListBean(
    val data: WorkPlaceManagerListData
) : BaseBean()

data class WorkPlaceManagerListData(
    val site_list: List<WorkPlaceManagerListDataX>,
    val has_next: Boolean
)
