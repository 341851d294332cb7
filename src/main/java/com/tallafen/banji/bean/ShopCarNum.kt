/*
 * Wraps a single integer field, data, on top of BaseBean.
 */
package com.tallafen.banji.bean

data class ShopCarNum(
    val data: Int
) : BaseBean()
