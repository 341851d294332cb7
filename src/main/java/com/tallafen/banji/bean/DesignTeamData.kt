/*
 * One page of designers, with next-page flag, page count and total.
 */
package com.tallafen.banji.bean

data class DesignTeamData(
        val designer_data_list: List<Detail>,
        val has_next: Boolean,
        val max_page: Int,
        val total_num: Int
)
