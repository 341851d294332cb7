/*
 * Declares ten coupon properties that every concrete subclass must override, letting code typed as
 * BaseCouponBean read them without the concrete type.
 */
package com.tallafen.banji.bean

abstract class BaseCouponBean {
    abstract val couponId: String
    abstract val couponStatus: String
    abstract val couponType: String
    abstract val discountLimit: String
    abstract val fullReduction: String
    abstract val platformStatus: String
    abstract val storeId: String
    abstract val storeTitle: String
    abstract val validTimeEnd: Long
    abstract val validTimeStart: Long
}
