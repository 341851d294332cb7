/*
 * Refund reason entry with fixed title and type; only isChoose can change after construction.
 */
package com.tallafen.banji.bean

data class RefundCauseBean(
    val title: String,
    var isChoose: Boolean,
    val titleType: Int
)
