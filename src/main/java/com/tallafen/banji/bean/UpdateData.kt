/*
 * Holds a page of UpdateList entries with paging counts and a has_next flag.
 */
package com.tallafen.banji.bean

data class UpdateData(
        val has_next: Boolean,
        val list: List<UpdateList>,
        val max_page: Int,
        val page: Int,
        val pagesize: Int,
        val total_num: Int
)
