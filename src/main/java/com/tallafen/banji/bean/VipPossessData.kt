/*
 * One page of VipPossessGoods items, with paging counters and has_next.
 */
package com.tallafen.banji.bean

data class VipPossessData(
    val goods_list: List<VipPossessGoods>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val total_num: Int
)
