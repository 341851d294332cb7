/*
 * Holds one order's fields, with amounts kept as strings and times as Long values, and plugs into
 * BaseOrderPayBean by overriding its goods-list and store-name getters so that missing values come
 * back empty rather than null.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class OrderDetailsData(
    val store_id: String?,
    val store_name: String?,
    val channel: String,
    val close_time: Long,
    val ctime: Long,
    val entry_price: String?,
    val erection_amount: String,
    val goods_details: List<GoodsDetail>?,
    val offer_amount: String?,
    val offer_no_erection_amount: String?,
    val order_discount: String?,
    val order_id: String?,
    val activity_id: String?,
    val order_status: String?,
    val pay_time: Long,
    val receive_address: String?,
    val receive_name: String?,
    val receive_phone: String?,
    val pay_method: String?,
    val sale_offer_amount: String?,
    val red_status: String?,
    val real_price: String?,
    val refund_button: String,
    var discount_limit: String?,
    val order_species: String,
    val remarks:String
): BaseOrderPayBean(), Serializable {
    override fun getGoodsList(): List<BaseOrderGoodsPayBean> {
        // A null goods_details yields a new empty list, so callers never receive null; otherwise
        // the same list is returned, typed as BaseOrderGoodsPayBean.
        return goods_details ?: mutableListOf()
    }

    override fun getStoreName(): String {
    // A null store_name becomes an empty string.
    return store_name ?: ""
    }
}
