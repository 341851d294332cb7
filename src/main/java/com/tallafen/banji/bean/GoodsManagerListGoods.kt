/*
 * Holds one goods entry as an immutable data class, with equals, hashCode, copy and toString
 * generated from all nineteen fields.
 */
package com.tallafen.banji.bean

/**
 * Prices, counts and most is_ flags are Strings, and only is_distri and supplier_status are Int,
 * so numeric use needs parsing.
 */
data class GoodsManagerListGoods(
    val brand_name: String,
    val goods_code: String,
    val goods_id: String,
    val goods_name: String,
    val goods_sale_num: String,
    val img_list: String,
    val is_distri: Int,
    val is_gift: String,
    val is_newcomer: String,
    val is_recommend: String,
    val is_special: String,
    val model: String,
    val sale_price: String,
    val specification: String,
    val store_id: String,
    val store_name: String,
    val purchase_price: String,
    val supplier_price: String,
    val supplier_status: Int
)
