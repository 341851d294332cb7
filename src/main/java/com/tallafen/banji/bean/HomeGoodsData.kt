/*
 * Holds one page of HomeGoods with its paging counters and flag.
 */
package com.tallafen.banji.bean

data class HomeGoodsData(
    val goods_list: List<HomeGoods>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val total_num: Int
)
