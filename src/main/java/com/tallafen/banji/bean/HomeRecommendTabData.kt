package com.tallafen.banji.bean

/**
 * @ Description: 首页推荐顶部 Tab 集合
 */

data class HomeRecommendTabData(val data_list: ArrayList<HomeRecommendTab>)
