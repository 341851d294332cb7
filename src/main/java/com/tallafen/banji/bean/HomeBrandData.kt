/*
 * Holds one page of brand entries together with its page number, page count, total count and a
 * flag for further pages.
 */
package com.tallafen.banji.bean

data class HomeBrandData(
    val brand_list: List<HomeBrand>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val total_num: Int
)
