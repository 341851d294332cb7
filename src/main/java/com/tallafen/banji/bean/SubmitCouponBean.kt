/*
 * Wraps SubmitCouponData as the data payload of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class SubmitCouponBean(
    val data: SubmitCouponData
) : BaseBean()
