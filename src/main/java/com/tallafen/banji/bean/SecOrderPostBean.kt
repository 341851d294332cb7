/*
 * Holds nine mutable order fields, all strings, so num and total_price get no numeric checks.
 */
package com.tallafen.banji.bean

data class SecOrderPostBean(
    var customer_address: String,
    var customer_phone: String,
    var customer_name: String,
    var activity_goods_attr_id: String,
    var ga_id: String,
    var num: String,
    var store_id: String,
    var total_price: String,
    var remarks: String
)
