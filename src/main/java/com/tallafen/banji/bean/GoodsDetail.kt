/*
 * One goods line of an order. It is shown through BaseOrderGoodsPayBean's getters in the views
 * that take that base type.
 */
package com.tallafen.banji.bean

import java.io.Serializable

//订单商品
data class GoodsDetail(
    val goods_name: String,
    val img_list: List<String>,
    val old_total_prices: String?,
    val sale_price: String?,
    val erection_price: String,
    val real_num: String,
    val attr_name: List<String>?
) : BaseOrderGoodsPayBean(), Serializable {
    override fun getGoodsName(): String = goods_name

    override fun getImageList(): List<String> = img_list

    /**
     * Null attributes become an empty list, so callers need no null check.
     */
    override fun getAttrName(): List<String> = attr_name ?: mutableListOf()

    override fun getSaleNum(): String = real_num

    /**
     * A null sale price is returned as an empty string.
     */
    override fun getTotalPrice(): String = sale_price ?: ""
}
