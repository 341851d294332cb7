/*
 * Same field layout as HomeNavigationActivity, except that its content is a
 * HomeNavigationAppContent.
 */
package com.tallafen.banji.bean

data class HomeNavigationApp(
    val content: HomeNavigationAppContent,
    val create_by: Int,
    val entry: Int,
    val img: String,
    val name: String,
    val navigation_id: Int,
    val sort: Int,
    val status: Int,
    val type: String,
    val type_name: String
)
