/*
 * Response envelope that carries one page of case entries in data.
 */
package com.tallafen.banji.bean

data class CaseListBean(
    val data: CaseListData
) : BaseBean()
