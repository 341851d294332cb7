/*
 * Holds a list of ShopListDataX items with max_page, total_count and has_next paging fields.
 */
package com.tallafen.banji.bean

data class ShopListData(
    val data_list: List<ShopListDataX>,
    val max_page: Int,
    val total_count: Int,
    val has_next: Boolean
)
