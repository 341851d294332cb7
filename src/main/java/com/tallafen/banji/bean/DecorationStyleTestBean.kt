/*
 * Wraps one style-test payload together with the response's integer code.
 */
package com.tallafen.banji.bean

data class DecorationStyleTestBean(
        val code: Int,
        val data: DecorationStyleTestData
)
