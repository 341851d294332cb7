/*
 * Pairs an order title with its content text, and either may be null.
 */
package com.tallafen.banji.bean

data class OrderDetailsInfo(
        val orderTitle: String?,
        val orderContent: String?
)
