/*
 * Holds one reservation's details as read-only values; coordinates and time are strings, and only
 * cancel_from is an integer.
 */
package com.tallafen.banji.bean

data class ReservationInfo(
    val address: String,
    val cancel_reason: String,
    val latitude: String,
    val longitude: String,
    val reservation_time: String,
    val visitors: String,
    val remark: String,
    val reservation_name: String,
    val reservation_phone: String,
    val cancel_from: Int
)
