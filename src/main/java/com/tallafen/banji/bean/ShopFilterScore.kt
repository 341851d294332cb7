/*
 * Pairs a text string with a value string for one score entry.
 */
package com.tallafen.banji.bean

data class ShopFilterScore(
    val text: String,
    val value: String
)
