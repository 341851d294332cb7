/*
 * Holds the list of HomeNavigationApp entries that HomeNavigationAppBean wraps.
 */
package com.tallafen.banji.bean

data class HomeNavigationAppData(
    val data_list: List<HomeNavigationApp>
)
