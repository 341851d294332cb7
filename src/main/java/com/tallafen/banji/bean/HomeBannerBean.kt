package com.tallafen.banji.bean

/**
 * 首页banner bean
 */
data class HomeBannerBean(
    val data: List<HomeBannerData>
): BaseBean()
