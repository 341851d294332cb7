/*
 * Holds the total amount as a string, the returned order ids and the orders for each store.
 */
package com.tallafen.banji.bean

data class ImportOrderData(
        val all_amount: String,
        val ret_order_id_list: List<String>,
        val store_order: List<ImportOrderStoreOrder>
)
