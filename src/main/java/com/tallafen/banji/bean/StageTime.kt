/*
 * Only stage_status and isSelect are mutable; stage_time, stage_id and residue_time stay fixed.
 */
package com.tallafen.banji.bean

import androidx.annotation.Keep

@Keep
data class StageTime(
    var stage_status: Int,
    val stage_time: String,
    val stage_id: String,
    val residue_time: Long,
    var isSelect: Boolean,
)
