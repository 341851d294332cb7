/*
 * A goods entry of a coupon's details: its name and its images.
 */
package com.tallafen.banji.bean

data class CouponDetailsGood(
    val goods_name: String,
    val img_list: List<String>
)
