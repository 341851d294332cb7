/*
 * Carries the goods list that OrderShipBean exposes through its data field.
 */
package com.tallafen.banji.bean

data class OrderShipData(
        val goods_details: List<OrderShipGoods>,
)
