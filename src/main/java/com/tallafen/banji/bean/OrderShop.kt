/*
 * Order data for one store, Serializable so it can travel between screens. It is read through the
 * BaseOrderPayBean accessors, which return this class's goods list and store name.
 */
package com.tallafen.banji.bean

import java.io.Serializable

//订单（按店铺）
data class OrderShop(
    val order_id: String?,
    val store_id: String?,
    val store_name: String?,
    val order_status: String,
    val red_status: String,
    val refund_button: String,
    val ctime: Long,
    val offer_amount: String?,
    val sale_offer_amount: String?,
    val amount_of_bonus: String?,
    val create_name: String?,
    val goods_list: List<OrderGoods>
) : BaseOrderPayBean(), Serializable {
    override fun getGoodsList(): List<BaseOrderGoodsPayBean> = goods_list
    override fun getStoreName(): String? = store_name
}
