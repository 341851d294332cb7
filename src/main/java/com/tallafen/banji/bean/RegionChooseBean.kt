package com.tallafen.banji.bean

/**
 * 省市区数据类
 */
data class RegionChooseBean(
    val data: List<ProvinceBean>
):BaseBean()
