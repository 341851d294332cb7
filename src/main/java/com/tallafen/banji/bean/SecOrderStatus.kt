/*
 * Pairs a Result value with a status string, both read-only.
 */
package com.tallafen.banji.bean

data class SecOrderStatus(
    val result: Result,
    val status: String
)
