/*
 * Puts one ShopOpenSuccess under data and inherits from BaseBean.
 */
package com.tallafen.banji.bean

data class ShopOpenSuccessBean(
    val data: ShopOpenSuccess
) : BaseBean()
