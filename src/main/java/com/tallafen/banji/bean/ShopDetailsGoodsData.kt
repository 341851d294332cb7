/*
 * Describes one category entry; only isSelect is a var, so selection can change in place.
 */
package com.tallafen.banji.bean

data class ShopDetailsGoodsData(
    val cate_id: Int,
    val cate_level: Int,
    val cate_name: String,
    val ctime: Long,
    val image: String,
    val mtime: Long,
    val parent: Int,
    val status: Int,
    var isSelect: Boolean
)
