package com.tallafen.banji.bean

/**
 * One designer or craftsman. is_collection is 1 when the user has collected them; server_list is
 * the craftsman's services, which a designer's profile leaves empty.
 */
data class PositionDetailsData(
    val position_name: String,
    val store_id: String,
    val avatar: String,
    val seniority: Int,
    val service_num: Int,
    val introduction: String,
    val tag_list: List<String>,
    val server_list: List<ServerList>,
    val support_num: Int,
    val is_collection: Int
)
