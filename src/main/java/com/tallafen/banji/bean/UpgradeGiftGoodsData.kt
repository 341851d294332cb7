/*
 * One page of goods, with paging counters and a has_next flag.
 */
package com.tallafen.banji.bean

data class UpgradeGiftGoodsData(
    val goods_list: List<UpgradeGiftGoods>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val total_num: Int
)
