/*
 * One page of MessageTransactionX items, with the page number, page size, totals and a has_next
 * flag.
 */
package com.tallafen.banji.bean

data class MessageTransactionData(
    val has_next: Boolean,
    val list: List<MessageTransactionX>,
    val max_page: Int,
    val page: Int,
    val pagesize: Int,
    val total_num: Int
)
