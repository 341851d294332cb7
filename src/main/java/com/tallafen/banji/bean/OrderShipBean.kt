package com.tallafen.banji.bean

/**
 * 发货
 */

data class OrderShipBean(
        val data: OrderShipData,
):BaseBean()
