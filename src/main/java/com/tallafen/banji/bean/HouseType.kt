/*
 * Pairs a Long key with a String label.
 */
package com.tallafen.banji.bean

data class HouseType(
        val key: Long,
        val value: String
)
