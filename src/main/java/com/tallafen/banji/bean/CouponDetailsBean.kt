/*
 * Wraps a CouponDetailsData payload in the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class CouponDetailsBean(
    val data: CouponDetailsData
):BaseBean()
