package com.tallafen.banji.bean

import java.io.Serializable

// 商品详情中"商品参数"类表中属性
data class GoodsDetailsParamsDict(
    val params_list: List<GoodsDetailsParams>,
    val params_name: String
) : Serializable
