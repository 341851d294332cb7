/*
 * Holds one flat record of goods and store properties; being a data class, it gets equals,
 * hashCode and copy over all 24 properties.
 */
package com.tallafen.banji.bean

/**
 * Only is_gift may be null, so the other 23 values are required; status and is_gift are Int,
 * goods_img a List, the rest String.
 */
data class CollectionListX(
    val collect_type: String,
    val create_by: String,
    val ctime: String,
    val goods_brand: String,
    val goods_id: String,
    val goods_img: List<String>,
    val goods_model: String,
    val goods_name: String,
    val goods_price: String,
    val goods_specification: String,
    val id: String,
    val mtime: String,
    val status: Int,
    val store_address: String,
    val store_comment: String,
    val store_id: String,
    val store_logo: String,
    val store_main_business: String,
    val store_name: String,
    val store_template: String,
    val store_score: String,
    val update_by: String,
    val user_id: String,
    val is_gift: Int?
)
