/*
 * Immutable record of one designer's avatar, image and tag lists, position, service count, store
 * and style names.
 */
package com.tallafen.banji.bean

data class DesignerData(
    val avatar: String,
    val img_list: List<String>,
    val position_id: String,
    val position_name: String,
    val service_num: String,
    val store_id: String,
    val tag_list: List<String>,
    val style_name: List<String>
)
