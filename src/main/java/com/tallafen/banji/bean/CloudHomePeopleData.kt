/*
 * Holds separate designer_list and artisan_list with has_next, max_page and total_num values.
 */
package com.tallafen.banji.bean

data class CloudHomePeopleData(
    val designer_list: List<CloudHomePeople>,
    val artisan_list: List<CloudHomePeople>,
    val has_next: Boolean,
    val max_page: Int,
    val total_num: Int
)
