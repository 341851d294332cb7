package com.tallafen.banji.bean

import java.io.Serializable

//规格
data class GoodsDetailsAttrDict(
    val attr_name: String,
    val attr_list: List<GoodsDetailsAttr>
) : Serializable
