/*
 * Immutable record of one goods item, keeping store, brand, price, flag and ID fields all as
 * strings, with images as a list.
 */
package com.tallafen.banji.bean

data class UpgradeGiftGoods(
    val attr_price: String,
    val brand: String,
    val brand_name: String,
    val cate_id: String,
    val discount: String,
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
    val third_code: String
)
