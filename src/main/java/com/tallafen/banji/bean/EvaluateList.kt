/*
 * Describes one evaluation entry: author, the goods, store and order it concerns, its text, images
 * and scores.
 */
package com.tallafen.banji.bean

/**
 * Scores are Strings rather than numbers, so they must be parsed before comparing or averaging.
 */
data class EvaluateList(
    val avatar: String,
    val comment_id: String,
    val comment_img: List<String>,
    val content: String,
    val create_by: String,
    val ctime: Long,
    val goods_id: String,
    val goods_img: List<String>,
    val goods_name: String,
    val mtime: Long,
    val nick_name: String,
    val order_id: String,
    val role: String,
    val store_delivery_score: String,
    val store_goods_score: String,
    val store_id: String,
    val store_product_score: String,
    val store_service_score: String,
    val update_by: String,
    val user_id: String
)
