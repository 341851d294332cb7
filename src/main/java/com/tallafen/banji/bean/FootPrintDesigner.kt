package com.tallafen.banji.bean

/**
 * 浏览记录（筛选-设计师）
 */
data class FootPrintDesigner(
        val data_list: List<FootPrintDesignerData>,
        val day_list: List<Long>,
        val has_next: Boolean,
        val page: Int,
        val total_count: Int,
        val total_page: Int
)
