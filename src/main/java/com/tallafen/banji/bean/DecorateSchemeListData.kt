package com.tallafen.banji.bean

//方案
data class DecorateSchemeListData(
        val has_next: Boolean,
        val max_page: Int,
        val page: Int,
        val pagesize: Int,
        val scheme_list: List<DecorateSchemeDetailsData>,
        val total_num: Int
)
