/*
 * Puts RecommendShopData in the data field of a BaseBean subclass; the store details sit one level
 * below it.
 */
package com.tallafen.banji.bean

data class RecommendShopBean(
    val data: RecommendShopData
) : BaseBean()
