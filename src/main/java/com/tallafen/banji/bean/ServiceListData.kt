package com.tallafen.banji.bean

/**
 * One page of a store's services; has_next says whether another page follows.
 */
data class ServiceListData(
    val has_next: Boolean,
    val server_list: List<ServiceDataX>
)
