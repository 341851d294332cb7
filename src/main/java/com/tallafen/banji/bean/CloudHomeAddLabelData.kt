/*
 * Pairs an integer tag id with its name to form one label.
 */
package com.tallafen.banji.bean

data class CloudHomeAddLabelData(
    val tag_id: Int,
    val tag_name: String
)
