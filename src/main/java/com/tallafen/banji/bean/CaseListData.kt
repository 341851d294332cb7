/*
 * One page of cases, with has_next and the page number.
 */
package com.tallafen.banji.bean

data class CaseListData(
    val case_list: List<CaseListCase>,
    val has_next: Boolean,
    val page: Int
)
