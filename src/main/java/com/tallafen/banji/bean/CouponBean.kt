/*
 * Wraps one CouponData payload in the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class CouponBean(
    val data: CouponData
):BaseBean()
