/*
 * Holds a list of AllTraceDataX entries along with an avatar, a nickname, a total count and a
 * has_next flag.
 */
package com.tallafen.banji.bean

data class AllTraceData(
    val avatar: String,
    val data_list: List<AllTraceDataX>,
    val has_next: Boolean,
    val nick_name: String,
    val total_count: Int
)
