package com.tallafen.banji.bean

/**
 * 获取最新消息
 * @param data
 */
data class LatestMessageBean(
    val `data`: LatestMessageData
): BaseBean()
