package com.tallafen.banji.bean

/**
 * Body of the store's shipping request: the order and, for each of its goods, the chosen
 * logistics (company code and tracking number).
 */
data class PostShipGoodsBean(
    val order_id: String,
    val goods_list: List<OrderShipGoods>
)
