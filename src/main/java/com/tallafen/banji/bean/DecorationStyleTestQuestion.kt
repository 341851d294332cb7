/*
 * Carries one question: its text, graphic type, id and content items.
 */
package com.tallafen.banji.bean

data class DecorationStyleTestQuestion(
        val content: String,
        val graphic_type: Int,
        val question_content: List<QuestionContent>,
        val question_id: Int
)
