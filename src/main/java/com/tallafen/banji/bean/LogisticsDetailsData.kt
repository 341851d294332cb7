/*
 * Holds one shipment's details, including courier, goods, tracking number, trace list and store
 * contact; deliver_time may be null, unlike receive_time.
 */
package com.tallafen.banji.bean

data class LogisticsDetailsData(
    val deliver_time: Long?,
    val express_logo: String,
    val express_name: String,
    val goods_img: String,
    val goods_name: String,
    val receive_time: Long,
    val remark: String,
    val send_image: List<String>,
    val trace_type: String,
    val traces: List<Trace>,
    val tracking_num: String,
    val store_address: String,
    val store_phone: String
)
