package com.tallafen.banji.bean

/**
    优惠券信息
 */
data class GetCoupon(
    val upper_limit: String,
    val user_owner_coupon_num: String
)
