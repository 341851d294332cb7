/*
 * Immutable holder for one service record together with its store, goods, position, pricing and
 * check details, with no behavior beyond what a Kotlin data class generates; prices, counts and
 * IDs are kept as strings, while ctime and mtime are numeric.
 */
package com.tallafen.banji.bean

import java.io.Serializable

/**
 * equals, hashCode and copy cover every constructor field; Java serialization throws
 * NotSerializableException if check_person or check_time, typed Any, holds a non-serializable
 * value.
 */
data class ServiceDataX(

    val advance_payment: Boolean,
    val advance_payment_price: String,
    val belong_to: String,
    val check_belong_to:String,
    val cate_name: String,
    val check_person: Any,
    val check_time: Any,
    val create_by: String,
    val ctime: Long,
    val head_img: List<String>,
    val mtime: Long,
    val order_num:String,
    val project_stakeholder_id:String,
    val project_stakeholder_type:String,
    val pv_num:String,
    val position_name: String,
    val position_img: List<String>,
    val remark: String,
    val reservation_num:String,
    val sale_unit:String,
    val server_id: String,
    val server_name: String,
    val store_name:String,
    val server_price: String,
    val seniority:String,
    val status: String,
    val store_id: String,
    val update_by: String,
    val goods_id:String,
    val goods_name:String,
    val goods_image:String,
    val sale_price: String,
    val brand_name: String,
    val specification:String
) :Serializable
