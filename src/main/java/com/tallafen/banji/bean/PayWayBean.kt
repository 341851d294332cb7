package com.tallafen.banji.bean

import androidx.annotation.DrawableRes

//支付方式
data class PayWayBean(
    @DrawableRes val icon: Int,
    val title: String,
    val desc: String,
    var isSelect: Boolean
)
