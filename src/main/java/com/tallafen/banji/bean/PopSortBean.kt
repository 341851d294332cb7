package com.tallafen.banji.bean

//筛选弹窗的一项
data class PopSortBean(
    val key: String,
    val value: String?,
    var isSelect: Boolean = false,
    val position: Int = 0
)
