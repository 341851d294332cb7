package com.tallafen.banji.bean

/**
 * @ Description: 首页推荐顶部 Tab
 */

data class HomeRecommendTab(
    val data_rule: String,
    val data_sort: String,
    val name: String,
    val p_user_id: Int,
    val recommend_navigation_id: Int,
    val sort: Int,
    val status: Int,
    val type: String,
    val type_name: String
)
