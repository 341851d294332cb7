/*
 * Immutable pairing of integer bounds area_gte and area_lt with a string value.
 */
package com.tallafen.banji.bean

data class Area(
    val area_gte: Int,
    val area_lt: Int,
    val value: String
)
