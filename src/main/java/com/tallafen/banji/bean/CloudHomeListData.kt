/*
 * Holds one page of data_list items with page, total_count, total_page and has_next values.
 */
package com.tallafen.banji.bean

data class CloudHomeListData(
    val data_list: List<CLoudHomeData>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int
)
