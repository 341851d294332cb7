/*
 * Describes one invited user: a Long ctime plus invite method and name strings.
 */
package com.tallafen.banji.bean

data class InviteesUser(
    val ctime: Long,
    val invite_method: String,
    val nick_name: String,
    val real_name: String,
    val invite_name: String
)
