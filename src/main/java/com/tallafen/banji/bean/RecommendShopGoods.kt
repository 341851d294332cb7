/*
 * Describes one goods item, with its prices and discount kept as strings, discount_mark as an Int
 * and its images as a list of strings.
 */
package com.tallafen.banji.bean

data class RecommendShopGoods(
    val discount: String,
    val discount_mark: Int,
    val goods_id: String,
    val goods_name: String,
    val img_list: List<String>,
    val sale_price: String,
    val min_price: String,
)
