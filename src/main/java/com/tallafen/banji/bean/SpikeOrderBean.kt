/*
 * Adds a non-null SpikeOrder data property to whatever BaseBean supplies.
 */
package com.tallafen.banji.bean

import androidx.annotation.Keep

@Keep
data class SpikeOrderBean(
    val data: SpikeOrder
):BaseBean()
