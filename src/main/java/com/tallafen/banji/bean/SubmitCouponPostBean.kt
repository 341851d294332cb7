/*
 * Mutable holder of a nullable list of ArrayMap goods entries plus sort_coupon.
 */
package com.tallafen.banji.bean

import android.util.ArrayMap

data class SubmitCouponPostBean(
    var goods_list: List<ArrayMap<String, Any>>?, var sort_coupon: Int
)
