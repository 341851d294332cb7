/*
 * One page of reservation rows with page number, totals and a has-next flag.
 */
package com.tallafen.banji.bean

data class CloudHomeReserveListData(
    val data_list: List<CloudHomeReserveList>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int,
)
