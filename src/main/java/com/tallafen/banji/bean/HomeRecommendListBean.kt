package com.tallafen.banji.bean

/**
 * @ Description: 首页推荐列表
 */

data class HomeRecommendListBean(val data: HomeRecommendListData) : BaseBean()
