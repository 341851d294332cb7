package com.tallafen.banji.bean

//图表的一点
data class ChartData(
    val key: String,
    val value: ChartValue
)
