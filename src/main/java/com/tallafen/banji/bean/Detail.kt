package com.tallafen.banji.bean

import java.io.Serializable

/**
 * One entry of a case, team or site list; each list fills only the fields of its own kind.
 * ctime is in seconds.
 */
data class Detail(
    val case_id: String?,
    val case_img: String,
    val case_name: String,
    val case_style: String,
    val template_name: String,
    val house_area: String,
    val region_name: String,
    val decoration_budget: String,
    val position_id: String,
    val position_name: String,
    val avatar: String,
    val service_num: String,
    val seniority: String,
    val style_name: List<String>,
    val img_list: List<String>?,
    val tag_list: List<String>,
    val store_id: String?,
    val site_id: String?,
    val site_name: String,
    val site_status: Int,
    val house_type_name: String,
    val decorate_budget: String,
    val principal_name: String,
    val principal_avatar: String,
    val ctime: Long,
    val img_url: List<String>
) : Serializable
