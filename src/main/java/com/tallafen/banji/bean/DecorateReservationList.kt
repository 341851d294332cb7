package com.tallafen.banji.bean

//预约；follow_result -1/0/1
data class DecorateReservationList(
    val reservation_id: String,
    val avatar: String,
    val appointment: String,
    val service_type: String,
    val phone: String,
    val ctime: Long,
    val follow_result: Int
)
