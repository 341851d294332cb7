/*
 * Immutable goods record whose fields are all strings; implementing Serializable lets Java
 * serialization write and restore it.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class SecKillGoodsBean(
    val goods_id: String,
    val activity_id: String,
    val kill_price: String,
    val sale_price: String,
    val kill_limit: String,
    val goods_name: String,
    val goods_image: String
):Serializable
