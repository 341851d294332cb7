package com.tallafen.banji.bean

// 商品分类列表（条件筛选）
data class GoodsListFilterBean(val data: GoodsListFilterData) : BaseBean()
