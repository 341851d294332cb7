/*
 * One named day with a mutable isChoose flag and its CloudHomeReserveTime entries in time_dict.
 */
package com.tallafen.banji.bean

import java.util.ArrayList

data class CloudHomeReserveDay(
    val day_name: String,
    var isChoose: Boolean,
    val time_dict: ArrayList<CloudHomeReserveTime>
)
