/*
 * One page of collected homes with paging counters and a has_next flag.
 */
package com.tallafen.banji.bean

data class CollectCloudHomeListData(
    val data: List<CollectCloudHomeList>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val pagesize: Int,
    val total_num: Int
)
