/*
 * Holds one page of category entries in a mutable list, so the list can be changed after creation,
 * along with its paging fields.
 */
package com.tallafen.banji.bean

data class HomeCate(
    val cate_list: MutableList<HomeCateGoods>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val total_num: Int
)
