package com.tallafen.banji.bean

/**预约列表*/
data class CloudHomeReserveManagerListData(
    val data_list: List<CloudHomeReserveManagerList>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int
)
