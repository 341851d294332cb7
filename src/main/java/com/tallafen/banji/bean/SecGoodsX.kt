/*
 * Holds one goods entry: ids, name, image list, price and stock strings, an Int status and a Long
 * time difference.
 */
package com.tallafen.banji.bean

data class SecGoodsX(
    val ga_id: String,
    val goods_id: String,
    val goods_name: String,
    val img_list: List<String>,
    val kill_limit: String,
    val kill_price: String,
    val remain_num: String,
    val status: Int,
    val sale_price: String,
    val time_difference: Long
)
