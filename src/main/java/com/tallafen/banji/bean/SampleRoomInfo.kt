/*
 * Describes one sample room: area, house type, style, image, tags, greeting slogan and integer id.
 */
package com.tallafen.banji.bean

data class SampleRoomInfo(
    val area: String,
    val house_type: String,
    val image_url: String,
    val room_name: String,
    val room_tags: List<String>,
    val style: String,
    val welcome_slogan: String,
    val room_id: Int
)
