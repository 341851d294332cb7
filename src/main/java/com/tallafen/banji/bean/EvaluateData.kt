/*
 * Holds one page of evaluation entries in result, with aggregate scores and rates kept as strings.
 */
package com.tallafen.banji.bean

data class EvaluateData(
    val bad_rate: String,
    val count: String,
    val delivery_score: String,
    val good_rate: String,
    val has_next: Boolean,
    val max_page: Int,
    val product_score: String,
    val result: List<EvaluateList>,
    val score: String,
    val service_score: String,
    val total_num: String
)
