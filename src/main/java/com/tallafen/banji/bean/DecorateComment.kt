package com.tallafen.banji.bean

//评论；ctime 为秒
data class DecorateComment(
    val comment_id: String,
    val avatar: String,
    val nick_name: String,
    val content: String,
    val ctime: Long,
    val comment_sort: Int,
    val comment_status: Int
)
