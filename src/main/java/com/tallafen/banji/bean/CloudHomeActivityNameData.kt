/*
 * Pairs a numeric activity_id with its display activity_name string.
 */
package com.tallafen.banji.bean

data class CloudHomeActivityNameData(
    val activity_id: Int,
    val activity_name: String
)
