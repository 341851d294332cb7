/*
 * Immutable entry for one designer in a paged list, identified by user_id, with avatar, position,
 * service count and image, tag, style and color lists.
 */
package com.tallafen.banji.bean

data class DesignerList(
    val avatar: String,
    val position_id: String,
    val position_name: String,
    val tag_list: List<String>,
    val user_id: String,
    val service_num: String,
    val img_list:List<String>,
    val style_name: List<String>,
    val color_name: List<String>
)
