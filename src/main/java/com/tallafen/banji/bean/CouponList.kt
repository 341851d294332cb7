/*
 * One coupon of a coupon list. Each BaseCouponBean property is a getter over the matching parsed
 * field, so views that take any BaseCouponBean can show it. get_status and isSelect are var, so a
 * list can mark a coupon as taken or chosen in place, without building a new object.
 */
package com.tallafen.banji.bean

/**
 * One coupon of a list. The JSON keys are snake_case; BaseCouponBean's names read them.
 * get_status: -1 taken, 1 and 2 can be taken.
 */
data class CouponList(
    val coupon_id: String,
    val unique_id: String,
    val store_id: String,
    val store_template: String,
    val store_title: String,
    val coupon_type: String,
    val coupon_status: String,
    val platform_status: String,
    val discount_limit: String,
    val full_reduction: String,
    val coupon_comment: String,
    val valid_time_start: Long,
    val valid_time_end: Long,
    var get_status: String,
    val reason: String?,
    var isSelect: Boolean
) : BaseCouponBean() {
    override val couponId: String get() = coupon_id
    override val couponStatus: String get() = coupon_status
    override val couponType: String get() = coupon_type
    override val discountLimit: String get() = discount_limit
    override val fullReduction: String get() = full_reduction
    override val platformStatus: String get() = platform_status
    override val storeId: String get() = store_id
    override val storeTitle: String get() = store_title
    /**
     * The validity bounds are passed through exactly as parsed, with no unit conversion.
     */
    override val validTimeEnd: Long get() = valid_time_end
    override val validTimeStart: Long get() = valid_time_start
}
