/*
 * Carries a list of MyCloudHomeList items plus page counts and a has_next flag.
 */
package com.tallafen.banji.bean

data class MyCloudHomeListData(
    val data_list: List<MyCloudHomeList>,
    val has_next: Boolean,
    val page: Int,
    val total_count: Int,
    val total_page: Int
)
