package com.tallafen.banji.bean

/**
 * 订单列表
 */
data class OrderListBean(
    val data: OrderListData
) : BaseBean()
