package com.tallafen.banji.bean

/**
 * @ Description: 首页推荐顶部 Tab
 */

data class HomeRecommendTabBean(val data: HomeRecommendTabData) : BaseBean()
