/*
 * Wraps one BillDetails value as the details property of an immutable data class.
 */
package com.tallafen.banji.bean

data class BillDetailsData(
    val details: BillDetails
)
