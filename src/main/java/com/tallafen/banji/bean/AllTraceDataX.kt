/*
 * Immutable record of one log entry; content nests a CustomerManagerLog object.
 */
package com.tallafen.banji.bean

data class AllTraceDataX(
    val content: CustomerManagerLog,
    val create_by: String,
    val ctime: Long,
    val customer_id: String,
    val log_id: String,
    val log_type: String,
    val mtime: Long,
    val store_id: String,
    val update_by: Int
)
