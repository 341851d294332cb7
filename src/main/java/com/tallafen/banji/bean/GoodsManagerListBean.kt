/*
 * Response envelope for one page of managed goods, which also carries sale_price_rate.
 */
package com.tallafen.banji.bean

data class GoodsManagerListBean(
    val data: GoodsManagerListData
) : BaseBean()

data class GoodsManagerListData(
    val goods_list: List<GoodsManagerListGoods>,
    val has_next: Boolean,
    val page: Int,
    val sale_price_rate: String
)
