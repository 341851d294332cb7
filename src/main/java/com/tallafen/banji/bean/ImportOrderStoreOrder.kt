/*
 * Links one order id to the name of its store.
 */
package com.tallafen.banji.bean

data class ImportOrderStoreOrder(
        val order_id: String,
        val store_name: String
)
