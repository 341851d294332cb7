/*
 * Pairs an integer house type code with its name as an immutable value.
 */
package com.tallafen.banji.bean

data class CloudHomeAddDetailsHouseType(
    val house_type: Int,
    val name: String
)
