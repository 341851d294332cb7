/*
 * Holds one comment: nickname, avatar, text, a Double score and a Long ctime.
 */
package com.tallafen.banji.bean

data class CloudRoomComment(
    val nick_name: String,
    val avatar: String,
    val evaluation_txt: String,
    val evaluation_score: Double,
    val ctime: Long
)
