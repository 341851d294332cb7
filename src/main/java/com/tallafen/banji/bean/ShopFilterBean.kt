/*
 * Subclasses BaseBean and carries its payload as a ShopFilterData in data.
 */
package com.tallafen.banji.bean

data class ShopFilterBean(
    val data: ShopFilterData
) : BaseBean()
