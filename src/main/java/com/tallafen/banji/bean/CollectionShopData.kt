/*
 * Describes a collected shop and its goods_list items; is_gift is the only nullable field, so
 * readers must handle it being absent.
 */
package com.tallafen.banji.bean

data class CollectionShopData(
    val id: String,
    val store_name: String,
    val store_id: String,
    val store_template: String,
    val status: Int,
    val store_address: String,
    val store_comment: String,
    val store_logo: String,
    val store_main_business: String,
    val store_score: String,
    val update_by: String,
    val user_id: String,
    val is_gift: Int?,
    val goods_list: List<CollectionListX>
)
