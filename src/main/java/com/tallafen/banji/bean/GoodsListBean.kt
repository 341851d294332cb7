package com.tallafen.banji.bean

// 商品分类列表（条件筛选）
data class GoodsListBean(val data: GoodsListData) : BaseBean()
