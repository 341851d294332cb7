/*
 * Mutable request body with a room id, the customer's details, goods and a coupon.
 */
package com.tallafen.banji.bean

import android.util.ArrayMap

data class ImportOrderPostBean(
        var room_id: Int,
        var customer_name: String,
        var customer_phone: String,
        var customer_address: String,
        var goods_list: List<ArrayMap<String, Any>>,
        var coupon_dict: ArrayMap<String, Any>
)
