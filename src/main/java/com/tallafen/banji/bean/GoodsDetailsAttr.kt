package com.tallafen.banji.bean

import java.io.Serializable

//规格值；is_price 为 1 时加价 add_price
data class GoodsDetailsAttr(
    val goods_attr_id: Int,
    val unit_name: String,
    val is_price: Int,
    val add_price: String
) : Serializable
