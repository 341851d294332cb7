/*
 * Holds a server record's id, name, image string, editor fields and timestamps.
 */
package com.tallafen.banji.bean

data class StoreServerData(
    val create_by: String,
    val ctime: Long,
    val id: String,
    val img_url: String,
    val mtime: Long,
    val server_name: String,
    val update_by: String
)
