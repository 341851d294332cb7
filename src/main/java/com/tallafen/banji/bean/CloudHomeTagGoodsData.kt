/*
 * Carries one page of CloudHomeTagGoods with its paging counters: page, max_page, total_num, and a
 * has_next flag.
 */
package com.tallafen.banji.bean

data class CloudHomeTagGoodsData(
    val goods_list: List<CloudHomeTagGoods>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val total_num: Int
)
