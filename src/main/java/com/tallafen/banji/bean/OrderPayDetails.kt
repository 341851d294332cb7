/*
 * Holds the payment parameters returned for an order; the package field is backtick-quoted because
 * package is a Kotlin keyword.
 */
package com.tallafen.banji.bean

data class OrderPayDetails(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val sign: String,
    val prepayid: String,
    val timestamp: String,
    val pay_info: String
)
