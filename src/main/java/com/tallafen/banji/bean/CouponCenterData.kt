/*
 * One page of CouponList items under data_list, with page, max_page, total_num and has_next.
 */
package com.tallafen.banji.bean

data class CouponCenterData(
    val data_list: List<CouponList>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val total_num: Int
)
