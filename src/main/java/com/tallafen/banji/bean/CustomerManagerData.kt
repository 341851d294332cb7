package com.tallafen.banji.bean

/**
 * Description:客户管理/客户跟进记录
 */
data class CustomerManagerData(
    val data_list: List<CustomerManagerDataX>,
    val max_page: Int,
    val total_count: Int,
    val has_next: Boolean
)
