package com.tallafen.banji.bean

/**
 * 最新消息
 * @param user_msg 最新一条消息
 * @see LatestMessageBean
 */
data class LatestMessageData(
    val user_msg: LatestMessage
)
