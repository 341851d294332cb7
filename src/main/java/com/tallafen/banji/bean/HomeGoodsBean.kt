/*
 * Wraps one HomeGoodsData page as its data, extending BaseBean.
 */
package com.tallafen.banji.bean

data class HomeGoodsBean(
    val data: HomeGoodsData
) : BaseBean()
