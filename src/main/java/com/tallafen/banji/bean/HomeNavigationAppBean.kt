/*
 * Wraps a HomeNavigationAppData payload in a type extending BaseBean.
 */
package com.tallafen.banji.bean

data class HomeNavigationAppBean(
    val data: HomeNavigationAppData
) : BaseBean()
