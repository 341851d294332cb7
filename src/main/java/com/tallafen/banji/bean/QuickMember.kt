/*
 * Holds one member level's name and its discount and prize rates, all as strings.
 */
package com.tallafen.banji.bean

data class QuickMember(
    val discount_rate: String,
    val member_level: String,
    val member_name: String,
    val prize_rate: String
)
