package com.tallafen.banji.bean

/**预约管理列表*/
data class CloudHomeReserveManagerList(
    val reservation_id: Int,
    val room_name: String,
    val reservation_time: String,
    val avatar: String,
    val nick_name: String,
    val status: Int,
    val visitors: String
)
