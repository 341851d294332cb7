/*
 * Holds one page of footprint groups, each dated, with the paging counters alongside.
 */
package com.tallafen.banji.bean

data class FootPrintScheme(
    val data_list: List<FootPrintSchemeData>,
    val day_list: List<Long>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int
)
