/*
 * Holds a list of Int keys with stock, limit, price and image strings; only isSelect can change.
 */
package com.tallafen.banji.bean

data class SecKillParams(
    val key: List<Int>,
    val remain_num: String,
    val limit_num: String,
    val price: String,
    val activity_goods_attr_id: String,
    val attr_combination_str: String,
    var isSelect: Boolean,
    val img_list: String
)
