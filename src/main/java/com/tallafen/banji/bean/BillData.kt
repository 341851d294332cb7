/*
 * Data class for one bill page holding its entries, a next-page flag, a total count and income and
 * expenditure totals as strings.
 */
package com.tallafen.banji.bean

data class BillData(
    val data_list: List<BillList>,
    val has_next: Boolean,
    val total_count: Int,
    val total_expenditure: String,
    val total_income: String
)
