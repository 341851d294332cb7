/*
 * One page of store activities, plus the page number, totals and a has_next flag.
 */
package com.tallafen.banji.bean

data class MarketingStoreListData(
    val data_list: List<MarketingStoreList>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int
)
