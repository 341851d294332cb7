/*
 * Same paging fields as CouponCenterData, but items arrive under coupon_list instead.
 */
package com.tallafen.banji.bean

data class CouponData(
    val coupon_list: List<CouponList>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val total_num: Int
)
