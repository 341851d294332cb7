/*
 * Content of each HomeNavigationApp: five lists (integers or strings) beside three single
 * non-nullable strings.
 */
package com.tallafen.banji.bean

data class HomeNavigationAppContent(
    val cate_level: List<Int>,
    val style: List<String>,
    val color: List<String>,
    val area: List<String>,
    val house: List<String>,
    val sort: String,
    val url: String,
    val store_role: String
)
