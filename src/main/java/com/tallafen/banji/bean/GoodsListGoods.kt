package com.tallafen.banji.bean

//商品列表项；goods_list 为分类下的商品
data class GoodsListGoods(
    val goods_id: String,
    val goods_name: String,
    val img_list: List<String>,
    val min_price: String?,
    val sale_price: String,
    val discount: String?,
    val discount_mark: Int,
    val is_gift: Int,
    val brand_name: String,
    val specification: String,
    val model: String,
    val store_name: String,
    val monthly_sale_num: String,
    val height: Int,
    val cate_name: String,
    val goods_list: List<GoodsListGoods>?
)
