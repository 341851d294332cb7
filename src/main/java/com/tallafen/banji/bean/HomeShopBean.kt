/*
 * Wraps a single HomeShopData payload in a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class HomeShopBean(
        val data: HomeShopData
):BaseBean()
