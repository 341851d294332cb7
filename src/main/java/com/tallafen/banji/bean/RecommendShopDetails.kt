/*
 * Describes one store: its id, name, logo, template, service strings and goods list, plus
 * is_seckill as an Int.
 */
package com.tallafen.banji.bean

data class RecommendShopDetails(
    val goods_list: List<RecommendShopGoods>,
    val service: List<String>,
    val store_logo: String,
    val store_name: String,
    val store_template: String,
    val store_id: String,
    val is_seckill: Int
)
