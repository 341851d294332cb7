/*
 * Holds one goods record as an immutable value; prices, ids and sale counts are all kept as
 * strings rather than numbers.
 */
package com.tallafen.banji.bean

/**
 * Only discount, store_template, min_price and goods_sale_num may be null; width and height
 * default to 800 and 400 when omitted.
 */
data class HomeGoods(
    val goods_name: String,
    val attr_price: String,
    val brand: String,
    val brand_name: String,
    val cate_id: String,
    val discount: String?,
    val discount_mark: Int,
    val goods_id: String,
    val img_list: List<String>,
    val is_gift: String,
    val is_special: String,
    val purchase_price: String,
    val r_id: String,
    val sale_price: String,
    val specification: String,
    val store_id: String,
    val store_name: String,
    val store_template: String?,
    val third_code: String,
    val model: String,
    val min_price: String?,
    val width:Int= 800,
    val height:Int= 400,
    val goods_sale_num: String?,
    val monthly_sale_num: String

)
