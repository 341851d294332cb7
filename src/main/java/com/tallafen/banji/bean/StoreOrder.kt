/*
 * Pairs an order identifier string with a store name string.
 */
package com.tallafen.banji.bean

data class StoreOrder(
    val order_id:String,
    val store_name:String
)
