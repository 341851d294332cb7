/*
 * Holds one message record as String fields plus two Long values; only status is var, so it alone
 * can change after construction.
 */
package com.tallafen.banji.bean

data class MessageTransactionX(
    val content: String,
    val create_by: String,
    val ctime: Long,
    val found_id: String,
    val id: String,
    val msg_type: String,
    val mtime: Long,
    val order_id: String,
    val push_content: String,
    var status: String,
    val title: String,
    val update_by: String,
    val user_id: String,
    val belong: String
)
