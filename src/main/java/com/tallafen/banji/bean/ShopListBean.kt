/*
 * Subclasses BaseBean and carries its payload as a ShopListData in data.
 */
package com.tallafen.banji.bean

data class ShopListBean(
    val data: ShopListData
) : BaseBean()
