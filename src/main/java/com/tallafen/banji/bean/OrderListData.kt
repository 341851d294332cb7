/*
 * One page of orders with paging counters; has_next shows whether more pages follow.
 */
package com.tallafen.banji.bean

data class OrderListData(
    val has_next: Boolean,
    val max_page: Int,
    val order_list: List<OrderShop>,
    val page: Int,
    val pagesize: Int,
    val total_num: Int
)
