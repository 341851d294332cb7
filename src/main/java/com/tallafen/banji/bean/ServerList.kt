package com.tallafen.banji.bean

//工匠的服务；advance_payment 为 0 时免费
data class ServerList(
    val server_id: String,
    val head_img: String,
    val server_name: String,
    val cate_name: String,
    val advance_payment: Int
)
