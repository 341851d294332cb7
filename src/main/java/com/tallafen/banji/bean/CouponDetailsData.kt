package com.tallafen.banji.bean

//优惠券详情；时间为秒
data class CouponDetailsData(
    val store_name: String,
    val valid_time_start: Long,
    val valid_time_end: Long,
    val goods: List<CouponDetailsGood>,
    val has_next: Boolean
)
