/*
 * One page of construction footprints grouped by day, plus paging counters.
 */
package com.tallafen.banji.bean

data class FootPrintConstruction(
    val data_list: List<FootPrintConstructionData>,
    val day_list: List<Long>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int
)
