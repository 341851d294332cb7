/*
 * One reservation time slot with a display name and numeric timestamp; isChoose is a var so
 * selection can toggle in place.
 */
package com.tallafen.banji.bean

data class CloudHomeReserveTime(
    val time: String,
    val time_name: String,
    var isChoose: Boolean,
    val time_ts: Long
)
