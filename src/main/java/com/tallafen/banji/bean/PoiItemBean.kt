package com.tallafen.banji.bean

import com.amap.api.services.core.PoiItem

//搜索到的地点
data class PoiItemBean(
    var isChoose: Boolean,
    val poiItemBean: PoiItem
)
