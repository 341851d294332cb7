/*
 * Holds one coupon's reduction, limit, type, comment and id, all as strings.
 */
package com.tallafen.banji.bean

data class ShopCouponData(
    val full_reduction: String,
    val discount_limit: String,
    val coupon_type: String,
    val coupon_comment: String,
    val coupon_id: String
)
