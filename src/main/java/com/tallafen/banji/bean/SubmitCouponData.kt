/*
 * Splits CouponList entries into two lists, one named unuse, one use.
 */
package com.tallafen.banji.bean

data class SubmitCouponData(
    val unuse_data_list: List<CouponList>,
    val use_data_list: List<CouponList>
)
