/*
 * Holds one ordered item and serves it through the BaseOrderGoodsPayBean getters, turning each
 * missing nullable field into an empty string or a fresh empty list.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class OrderGoods(
    val amount_of_bonus: String,
    val ctime: String,
    val entry_price: String,
    val goods_discount: String?,
    val goods_image: MutableList<String>?,
    val attr_name: MutableList<String>?,
    val goods_name: String?,
    val goods_num: String?,
    val goods_price: String,
    val sale_price: String?,
    val real_num: String?
) : BaseOrderGoodsPayBean(), Serializable {
    override fun getGoodsName(): String {
        return goods_name ?: ""
    }

    override fun getImageList(): MutableList<String> {
        return goods_image ?: mutableListOf()
    }

    override fun getAttrName(): MutableList<String> {
        return attr_name ?: mutableListOf()
    }

    /**
     * The sale count is read from real_num, not goods_num.
     */
    override fun getSaleNum(): String {
        return real_num ?: ""
    }

    /**
     * The total is read from sale_price, not goods_price.
     */
    override fun getTotalPrice(): String {
        return sale_price ?: ""
    }
}
