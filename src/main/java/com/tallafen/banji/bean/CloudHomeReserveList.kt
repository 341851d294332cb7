/*
 * One row of a reservation list, with room, address, image URL, reservation time, status and
 * reservation_again.
 */
package com.tallafen.banji.bean

data class CloudHomeReserveList(
    val address: String,
    val image_url: String,
    val reservation_id: Int,
    val reservation_time: String,
    val room_id: Int,
    val room_name: String,
    val status: Int,
    val reservation_again: Boolean
)
