/*
 * Immutable holder of one site record whose properties are all non-null.
 */
package com.tallafen.banji.bean

import androidx.annotation.Keep

/**
 * Only image_url is a mutable collection; the rest are read-only strings and longs.
 */
@Keep
data class SiteLiveList(
    val create_by: String,
    val ctime: Long,
    val describe: String,
    val id: String,
    val image_url: ArrayList<String>,
    val mtime: Long,
    val section: String,
    val site_id: String,
    val update_by: String,
    val principal_avatar:String,
    val name:String,
    val avtar:String,
)
