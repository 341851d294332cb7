/*
 * Puts one ShopOpenDetailsData under data and inherits from BaseBean.
 */
package com.tallafen.banji.bean

data class ShopOpenDetailsBean(
    val data: ShopOpenDetailsData
) : BaseBean()
