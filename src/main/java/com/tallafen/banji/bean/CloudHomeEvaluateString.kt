/*
 * Holds a single key string read from the response.
 */
package com.tallafen.banji.bean

data class CloudHomeEvaluateString(
    val key: String
)
