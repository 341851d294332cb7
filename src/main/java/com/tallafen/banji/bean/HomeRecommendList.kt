package com.tallafen.banji.bean

/**
 * @ Description: 首页推荐瀑布流列表列表
 */

data class HomeRecommendList (
        val id: String,
        val store_id: String,
        val store_template: String,
        val img: String,
        val name: String,
        val width: Int = 800,
        val height: Int = 400
)
