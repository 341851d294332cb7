package com.tallafen.banji.bean

/**
 * 订单列表支付返回的详细信息
 */
data class OrderPayData(
    val details: OrderPayDetails
)
