/*
 * Holds an inviter's phone, nick name and real name, all kept as strings.
 */
package com.tallafen.banji.bean

data class InviterInfo(
    val phone: String,
    val nick_name: String,
    val real_name: String
)
