package com.tallafen.banji.bean

import java.io.Serializable

//规格值；is_price 为 1 时加价 add_price；img_list 为该规格的图片地址（可为空）
data class GoodsDetailsAttr(
    val goods_attr_id: Int,
    val unit_name: String,
    val is_price: Int,
    val add_price: String,
    val img_list: String?
) : Serializable
