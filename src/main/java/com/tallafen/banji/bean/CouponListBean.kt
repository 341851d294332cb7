/*
 * Response envelope that carries one page of coupons in data.
 */
package com.tallafen.banji.bean

data class CouponListBean(
    val data: CouponListData
) : BaseBean()

data class CouponListData(
    val data: List<CouponList>,
    val has_next: Boolean
)
