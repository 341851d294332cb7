package com.tallafen.banji.bean

/**
 * 退货信息
 */
data class RefundDetail(
    val return_goods_address: String, //  退货地址
    val status: String, // 状态
    val store_deal_time: Long, // 商家处理时间
    val store_refuse_img: List<String>, // 退货凭证
    val store_refuse_reason: String // 商家拒绝原因
)
