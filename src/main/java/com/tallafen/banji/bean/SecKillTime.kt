/*
 * Holds an activity's name and image strings with its list of StageTime entries, all read-only.
 */
package com.tallafen.banji.bean

data class SecKillTime(
    val activity_img: List<String>,
    val activity_name: String,
    val stage_time_list: List<StageTime>
)
