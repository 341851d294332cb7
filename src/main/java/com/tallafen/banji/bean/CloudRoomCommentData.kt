/*
 * Carries one page of CloudRoomComment entries with page, total_page, total_count and a has_next
 * flag.
 */
package com.tallafen.banji.bean

data class CloudRoomCommentData(
    val data_list: List<CloudRoomComment>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int
)
