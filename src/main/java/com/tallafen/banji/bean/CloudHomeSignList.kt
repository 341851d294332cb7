/*
 * Holds one activity list entry: id, image, name, start and end times, template.
 */
package com.tallafen.banji.bean

data class CloudHomeSignList(
    val activity_id: Long,
    val activity_img: String,
    val activity_name: String,
    val end_time: Long,
    val start_time: Long,
    val template: Int
)
