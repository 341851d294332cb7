/*
 * Holds one read-only list item made of Int values approval_status and room_id plus String fields.
 */
package com.tallafen.banji.bean

data class MyCloudHomeList(
    val approval_status: Int,
    val approval_status_str: String,
    val area: String,
    val house_type: String,
    val main_image: String,
    val room_id: Int,
    val room_name: String,
    val style: String
)
