/*
 * Groups eight item fields, each nullable, with num an Int but sale_num a String.
 */
package com.tallafen.banji.bean

data class ShopCarOptionPostBean(
    var attr_list: List<Int>?,
    var goods_id: String?,
    var num: Int?,
    var sale_num: String?,
    var is_gift: Int?,
    var store_id: String?,
    var item_id: String?,
    var goods_type: Int?
)
