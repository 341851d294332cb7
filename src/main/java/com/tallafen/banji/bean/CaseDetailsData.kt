package com.tallafen.banji.bean

import java.io.Serializable

//案例详情
data class CaseDetailsData(
    val case_id: String,
    val case_name: String,
    val case_img: String,
    val vr_url: String,
    val avatar: String,
    val position_id: String,
    val position_name: String,
    val region_name: String,
    val city_name: String,
    val house_area: String,
    val decoration_budget: String,
    val template_name: String,
    val case_style_name: String,
    val case_color_name: String,
    val case_img_list: List<CaseDetailsCaseImg>
) : Serializable
