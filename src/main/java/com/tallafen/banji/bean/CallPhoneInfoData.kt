/*
 * Wraps the call info record under a single json property.
 */
package com.tallafen.banji.bean

data class CallPhoneInfoData(
    val json: CallPhoneInfoJson
)
