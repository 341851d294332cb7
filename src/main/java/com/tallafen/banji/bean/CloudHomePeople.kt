/*
 * One person entry with both designer and artisan id and name fields, plus shared profile data.
 */
package com.tallafen.banji.bean

data class CloudHomePeople(
    val avatar: String,
    val city: String,
    val designer_id: Long,
    val artisan_id: Long,
    val designer_name: String,
    val artisan_name: String,
    val introduction: String,
    val phone: String,
    val seniority: Int,
    val store_name: String,
    val style_list: List<String>,
    val tag_list: List<String>,
    var isChoose: Boolean = false
)
