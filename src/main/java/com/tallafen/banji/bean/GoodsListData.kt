/*
 * Carries the goods list inside GoodsListBean, plus paging fields has_next, max_page and
 * total_num.
 */
package com.tallafen.banji.bean

data class GoodsListData(
    val goods_list: List<GoodsListGoods>,
    val has_next: Boolean,
    val max_page: Int,
    val total_num: Int
)
