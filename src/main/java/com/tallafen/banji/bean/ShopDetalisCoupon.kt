/*
 * Holds one coupon's six fields as strings; Serializable lets instances go through Java
 * serialization.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ShopDetalisCoupon(
    val full_reduction: String,
    val discount_limit: String,
    val coupon_type: String,
    val coupon_comment: String,
    val coupon_id: String,
    val residue_num: String
) : Serializable
