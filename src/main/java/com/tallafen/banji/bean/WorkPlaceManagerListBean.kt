package com.tallafen.banji.bean

data class WorkPlaceManagerListBean(
    val data: WorkPlaceManagerListData
) : BaseBean()

data class WorkPlaceManagerListData(
    val data: List<WorkPlaceManagerListDataX>,
    val has_next: Boolean
)
