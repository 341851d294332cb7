package com.tallafen.banji.bean

/**
 * 最新消息
 * @param ctime Long
 * @param content String
 * @param id Long
 * @param msg_type Int
 * @param mtime Int
 * @param order_id String
 * @param push_content String
 * @param status Int
 * @param title String
 * @param update_by String
 * @param user_id Long
 * @see LatestMessageData
 * @see LatestMessageBean
 */
data class LatestMessage(
    val ctime: Long,
    val content: String,
    val id: Long,
    val msg_type: Int,
    val mtime: Int,
    val order_id: String,
    val push_content: String,
    val status: Int,
    val title: String,
    val update_by: String,
    val user_id: Long
)
