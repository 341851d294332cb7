package com.tallafen.banji.bean

/**
 * Body of the store's answer to a refund; status "2" agrees with a return address, "3" refuses it, with a reason and photo keys.
 */
class PostShopRefundBean {
    var id: String = ""
    var order_id: String = ""
    var status: String = ""
    var store_refuse_reason: String = ""
    var return_goods_address: String = ""
    val store_refuse_img: MutableList<String> = mutableListOf()
}
