package com.tallafen.banji.bean

/**
 * 订单列表支付返回的详细信息
 */
data class OrderPayBean(
    val data:OrderPayData
) : BaseBean()
