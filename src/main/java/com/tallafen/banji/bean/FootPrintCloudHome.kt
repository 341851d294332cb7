/*
 * Holds one page of footprint day groups, a list of day values and paging counters.
 */
package com.tallafen.banji.bean

data class FootPrintCloudHome(
    val data_list: List<FootPrintCloudHomeData>,
    val day_list: List<Long>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int
)
