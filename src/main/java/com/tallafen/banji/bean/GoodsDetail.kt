package com.tallafen.banji.bean

import java.io.Serializable

//订单商品
data class GoodsDetail(
    val goods_name: String,
    val img_list: List<String>,
    val old_total_prices: String?,
    val sale_price: String?,
    val erection_price: String,
    val real_num: String
) : Serializable
