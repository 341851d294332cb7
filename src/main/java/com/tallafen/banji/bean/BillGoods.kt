/*
 * Holds one goods line of a bill; both quantities and the price are kept as strings.
 */
package com.tallafen.banji.bean

data class BillGoods(
        val goods_name: String,
        val goods_num: String,
        val real_num: String,
        val goods_price: String,
        val img_list: List<String>
)
