/*
 * Holds a total amount string, returned order ids and per-store orders.
 */
package com.tallafen.banji.bean

data class Result(
    val all_amount: String,
    val ret_order_id_list: List<String>,
    val store_order: List<StoreOrder>
)
