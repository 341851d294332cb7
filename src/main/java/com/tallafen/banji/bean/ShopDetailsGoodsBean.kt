/*
 * Wraps a list of ShopDetailsGoodsData under data, extending BaseBean.
 */
package com.tallafen.banji.bean

data class ShopDetailsGoodsBean(
    val data: List<ShopDetailsGoodsData>
) : BaseBean()
