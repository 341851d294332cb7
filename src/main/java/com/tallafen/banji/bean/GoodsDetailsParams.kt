package com.tallafen.banji.bean

import java.io.Serializable

// 商品详情中"商品参数"别表中属性
data class GoodsDetailsParams(val unit_name: String) : Serializable
