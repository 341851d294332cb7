/*
 * Immutable value holding one entry: a nested HomeNavigationActivityContent plus integer and
 * string fields, with equality generated over all of them.
 */
package com.tallafen.banji.bean

data class HomeNavigationActivity(
    val content: HomeNavigationActivityContent,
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
