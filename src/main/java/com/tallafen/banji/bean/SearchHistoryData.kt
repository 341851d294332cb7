/*
 * Search history entry holding string fields plus Long values ctime and mtime.
 */
package com.tallafen.banji.bean

data class SearchHistoryData(
    val create_by: String,
    val ctime: Long,
    val mtime: Long,
    val s_id: String,
    val search_content: String,
    val search_type: String,
    val update_by: String,
    val user_id: String
)
