/*
 * Wraps a single CloudRoomCommentData page as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class CloudRoomCommentBean(
    val data: CloudRoomCommentData
) : BaseBean()
