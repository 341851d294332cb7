/*
 * Extends BaseBean with a data field carrying the GetCoupon payload.
 */
package com.tallafen.banji.bean

data class GetCouponBean(
    val data: GetCoupon
) : BaseBean()
