package com.tallafen.banji.bean

/**
 * 浏览记录（筛选-商品）
 */
data class FootPrintGoods(
        val data_list: List<FootPrintGoodsData>,
        val day_list: List<Long>,
        val has_next: Boolean,
        val page: Int,
        val total_count: Int,
        val total_page: Int
)
