/*
 * Wraps one CouponCenterData payload in the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class CouponCenterBean(
    val data: CouponCenterData
):BaseBean()
