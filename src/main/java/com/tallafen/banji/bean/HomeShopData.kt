/*
 * One page of HomeShop entries, with the page count and total count.
 */
package com.tallafen.banji.bean

data class HomeShopData(
        val data_list: List<HomeShop>,
        val max_page: Int,
        val total_count: Int
)
