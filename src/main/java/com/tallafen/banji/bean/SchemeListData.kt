/*
 * One page of SchemeList entries, with paging counts and a has_next flag.
 */
package com.tallafen.banji.bean

data class SchemeListData(
    val data: List<SchemeList>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val pagesize: Int,
    val total_num: Int
)
