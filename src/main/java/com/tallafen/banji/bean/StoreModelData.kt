package com.tallafen.banji.bean

//名片模块
data class StoreModelData(
    val title: String,
    val describe: String,
    val photo_type: String,
    val vedio_url: String,
    val img_url: List<String>
)
