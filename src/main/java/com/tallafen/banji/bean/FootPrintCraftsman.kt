/*
 * One page of craftsman footprint groups, plus paging counts and a has_next flag.
 */
package com.tallafen.banji.bean

data class FootPrintCraftsman(
    val data_list: List<FootPrintCraftsmanData>,
    val day_list: List<Long>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int
)
