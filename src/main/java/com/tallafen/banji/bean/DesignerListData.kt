/*
 * Holds one page of DesignerList entries, plus the has_next, page, pagesize, max_page and
 * total_num paging values.
 */
package com.tallafen.banji.bean

data class DesignerListData(
    val designer_data_list: List<DesignerList>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val pagesize: Int,
    val total_num: Int
)
