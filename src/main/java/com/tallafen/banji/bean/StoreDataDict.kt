package com.tallafen.banji.bean

import java.io.Serializable

//服务所属店铺
data class StoreDataDict(
    val store_id: String,
    val store_name: String,
    val store_logo: String,
    val store_address: String,
    val store_latitude: String,
    val store_longitude: String,
    val store_score: String,
    val cate_name: String,
    val company_phone: String,
    val distance: String?
) : Serializable
