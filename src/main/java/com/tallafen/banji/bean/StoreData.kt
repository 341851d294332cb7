package com.tallafen.banji.bean

import java.io.Serializable

//商品所属店铺
data class StoreData(
    val store_template: String?,
    val store_main_business: String,
    val store_name: String,
    val store_logo: String,
    val store_address: String,
    val store_score: String,
    val comment: String,
    val distance: String
) : Serializable
