/*
 * One follow-up record: action, goods, price, date text and a numeric time.
 */
package com.tallafen.banji.bean

data class CustomerManagerLog(
    val date: String,
    val action: String,
    val goods_name: String,
    val price: String,
    val unix_time: Long
)
