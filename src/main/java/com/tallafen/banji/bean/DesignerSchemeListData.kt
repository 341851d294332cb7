/*
 * Holds one page of schemes with page number, totals and has_next flag.
 */
package com.tallafen.banji.bean

data class DesignerSchemeListData(
    val data_list: List<DesignerSchemeList>,
    val has_next:Boolean,
    val page:Int,
    val total_count:Int,
    val total_page:Int
)
