/*
 * Wraps a HomeNavigationActivityData payload in a type extending BaseBean.
 */
package com.tallafen.banji.bean

data class HomeNavigationActivityBean(
    val data: HomeNavigationActivityData
) : BaseBean()
