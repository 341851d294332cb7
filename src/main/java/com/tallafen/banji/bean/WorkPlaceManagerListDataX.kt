package com.tallafen.banji.bean

//工地；putaway 上下架
data class WorkPlaceManagerListDataX(
    val site_id: String?,
    val site_name: String,
    val city_name: String,
    val house_type_name: String,
    val house_area: String,
    val decorate_budget: String,
    val principal_name: String,
    val putaway: Int,
    val site_status: Int,
    val img_url: List<String>
)
