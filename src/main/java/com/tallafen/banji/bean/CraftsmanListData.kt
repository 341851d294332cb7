/*
 * One page of craftsman results, plus paging fields for loading more.
 */
package com.tallafen.banji.bean

data class CraftsmanListData(
    val artisan_list: List<CraftsmanList>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val pagesize: Int,
    val total_num: Int
)
