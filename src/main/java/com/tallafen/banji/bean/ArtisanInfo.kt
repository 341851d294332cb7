package com.tallafen.banji.bean

/**
 * style_list is List<Any>, so its elements need a type check before use, unlike tag_list.
 */
data class ArtisanInfo(
    val artisan_id: Int, //装修师id
    val artisan_name: String, //装修师名字
    val avatar: String, //头像
    val introduction: String, //个人介绍
    val phone: String, //电话
    val seniority: Int, //装修工龄
    val city: String,

    val tag_list: List<String>,
    val store_name: String, //对应店铺名
    val style_list: List<Any>,
    val qrcode: String //二维码地址
)
