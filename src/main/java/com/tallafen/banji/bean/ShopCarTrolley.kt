/*
 * Groups one store's cart goods with its coupon, selection flags and order remark, and exposes the
 * store name and goods list through the BaseOrderPayBean overrides.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ShopCarTrolley(
    var goods_list: MutableList<ShopCarGoods>,
    var store_name: String,
    var store_id: String,
    var store_template: String,
    var couponMoney: String?,
    /*优惠券id*/
    var couponId: String,
    var exist_coupon: String,
    var isSelect: Boolean,
    var isChildren: Boolean,
    var orderRemark: String =""
) : BaseOrderPayBean(), Serializable {
    override fun getStoreName(): String {
        return store_name
    }

    override fun getGoodsList(): MutableList<BaseOrderGoodsPayBean> {
        // The cast returns the same list object, not a copy, so changes made through it also show
        // in goods_list.
        return goods_list as MutableList<BaseOrderGoodsPayBean>
    }
}
