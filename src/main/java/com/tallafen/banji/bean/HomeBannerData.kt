/*
 * Carries one home banner entry as a set of read-only values.
 */
package com.tallafen.banji.bean

/**
 * Only ctime and mtime are Long; every other field, ids and sort order included, is a String.
 */
data class HomeBannerData(
    val banner_id: String,
    val banner_img: String,
    val banner_name: String,
    val banner_sort: String,
    val banner_type: String,
    val goods_id: String,
    val city:String,
    val create_by: String,
    val ctime: Long,
    val link: String,
    val link_type: String,
    val mtime: Long,
    val province: String,
    val region: String,
    val status: String,
    val update_by: String,
    val store_template:String,
    val activity_id:String
)
