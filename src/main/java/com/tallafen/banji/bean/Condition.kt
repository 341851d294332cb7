/*
 * Holds a condition's content, money, num and type, all as strings.
 */
package com.tallafen.banji.bean

data class Condition(
    val content: String,
    val money: String,
    val num: String,
    val type: String
)
