/*
 * Groups a test paper's id, name, description, questions and score-range results.
 */
package com.tallafen.banji.bean

data class DecorationStyleTestData(
        val desc: String,
        val paper_name: String,
        val paper_id: String,
        val question_list: List<DecorationStyleTestQuestion>,
        val results: List<DecorationStyleTestResult>
)
