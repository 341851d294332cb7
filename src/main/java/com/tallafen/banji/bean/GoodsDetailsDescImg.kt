package com.tallafen.banji.bean

import java.io.Serializable

//详情图
data class GoodsDetailsDescImg(
    val img_url: String,
    val width: Int,
    val height: Int
) : Serializable
