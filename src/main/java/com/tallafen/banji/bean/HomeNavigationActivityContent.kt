/*
 * Three non-nullable strings, carried as the content of each HomeNavigationActivity.
 */
package com.tallafen.banji.bean

data class HomeNavigationActivityContent(
    val key: String,
    val url: String,
    val activity_id: String
)
