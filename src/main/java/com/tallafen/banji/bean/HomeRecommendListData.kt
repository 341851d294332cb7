package com.tallafen.banji.bean

/**
 * @ Description: 首页推荐列表
 */

data class HomeRecommendListData(
        val data_list: List<HomeRecommendList>,
        val has_next: Boolean,
        val page: Int,
        val total_count: Int,
        val total_page: Int)
