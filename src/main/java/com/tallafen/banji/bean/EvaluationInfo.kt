/*
 * Carries one evaluator's avatar, nick name, text and Float score.
 */
package com.tallafen.banji.bean

data class EvaluationInfo(
    val avatar: String,
    val evaluation_score: Float,
    val evaluation_txt: String,
    val nick_name: String
)
