/*
 * Wraps one non-null order_key string, which SpikeOrderBean carries as its data.
 */
package com.tallafen.banji.bean

import androidx.annotation.Keep

@Keep
data class SpikeOrder(
    val order_key: String
)
