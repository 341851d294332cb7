/*
 * Holds one goods entry with its prices, attributes and selection flag, and answers the base class
 * accessors from its own fields. The overrides return stored values as they are; only the quantity
 * is converted to text.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ShopCarGoods(
    var attr_list: List<Int>,
    var attr_name: List<String>,
    var brand_name: String,
    var erection: Int,
    var erection_price: Double,
    var free_shipping: Int,
    var goods_id: String,
    var goods_name: String,   //商品名
    var img_list: List<String>,
    var is_gift: Int,  //是否是赠品
    var item_id: String,
    var model: String,
    var sale_num: Double, //商品数量
    var show_price: String, //展示中的价格
    var specification: String,  //规格
    var total_price: Double,
    var total_erection: Double,
    var num: String,
    var store_id: String,
    var isSelect: Boolean,
    var sale_price: String,
    val sale_by_package: Int,
    val discount: String
) : BaseOrderGoodsPayBean(), Serializable {
    override fun getGoodsName(): String {
        return goods_name
    }

    override fun getImageList(): List<String> {
        return img_list
    }


    override fun getAttrName(): List<String> {
      return attr_name
    }

    /**
     * sale_num is a Double, so a quantity of 2 comes back as "2.0", not "2".
     */
    override fun getSaleNum(): String {
        return  sale_num.toString()
    }

    /**
     * Returns the display string show_price as it is, not the numeric total_price field.
     */
    override fun getTotalPrice(): String {
        return show_price
    }
}
