/*
 * Immutable pair of an integer key and its string value.
 */
package com.tallafen.banji.bean

data class AvailableTime(
    val key: Int,
    val value: String
)
