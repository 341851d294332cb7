/*
 * Describes one collected cloud home entry with its room id and image.
 */
package com.tallafen.banji.bean

data class CollectCloudHomeList(
    val Invalidation: Int,
    val area: String,
    val community_name: String,
    val house_type: String,
    val image_url: String,
    val room_id: Int,
    val style: String
)
