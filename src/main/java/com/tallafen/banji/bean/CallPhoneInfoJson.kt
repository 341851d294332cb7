/*
 * Carries the call time and money as text, and either may be null.
 */
package com.tallafen.banji.bean

data class CallPhoneInfoJson(
    val Time: String?,
    val Money: String?
)
