/*
 * Holds one style as an integer id paired with its name.
 */
package com.tallafen.banji.bean

data class CloudHomeAddDetailsStyleInfo(
    val style_id: Int,
    val style_name: String
)
