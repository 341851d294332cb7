/*
 * Holds one option as an integer key with a string value.
 */
package com.tallafen.banji.bean

data class CloudHomeAddOptions(
    val key: Int,
    val value: String
)
