/*
 * Maps a score range, min to max, onto a named type id.
 */
package com.tallafen.banji.bean

data class DecorationStyleTestResult(
        val max_score: Int,
        val min_score: Int,
        val type_id: Int,
        val type_name: String
)
