/*
 * Serializable pair of voucher and direct-reduction amounts, both kept as strings.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class GiftRule(
    val discount_amount: String,  //代金券金额
    val direct_amount: String  //直减金额
) : Serializable
