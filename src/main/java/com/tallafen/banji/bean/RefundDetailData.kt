/*
 * Refund record listing RefundDetail entries; refound_img, refound_reason and status accept null,
 * and only refound_img and status have defaults.
 */
package com.tallafen.banji.bean

data class RefundDetailData(
    val ctime: Long,
    val id: String,
    val order_id: String,
    val refound: List<RefundDetail>,
    val refound_amount: String,
    val refound_img: List<String>? = ArrayList(),
    val refound_info: String,
    val refound_reason: Int?,
    val refound_type: String,
    val status: String? = ""
)
