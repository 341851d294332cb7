/*
 * Holds the list of HomeNavigationActivity entries that HomeNavigationActivityBean wraps.
 */
package com.tallafen.banji.bean

data class HomeNavigationActivityData(
    val data_list: List<HomeNavigationActivity>
)
