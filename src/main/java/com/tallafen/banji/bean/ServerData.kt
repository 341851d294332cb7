/*
 * Holds read-only service fields, with price and order count kept as strings, and is marked
 * Serializable for Java serialization.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ServerData(
    val desc_img: List<String>,
    val img_list: List<String>,
    val order_num: String,
    val server_name: String,
    val server_price: String,
    val server_id: String,
    val customer_service: String
) : Serializable
