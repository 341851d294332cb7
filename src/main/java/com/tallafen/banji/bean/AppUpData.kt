/*
 * Immutable data class holding version and download fields; as a data class it gets value-based
 * equality and copy.
 */
package com.tallafen.banji.bean

data class AppUpData(
    val app_code: String,
    val download_url: String,
    val forced_update: Int,
    val min_code: String,
    val time_stamp: String,
    val update_time: String,
    val versions_code: Int,
    val versions_id: String,
    val versions_number: String,
    val versions_state: String,
    val versions_type: String
)
