/*
 * Groups the child category list with the parent's id and level.
 */
package com.tallafen.banji.bean

data class NextCateData(val cate_list: List<NextCateCate>,
                        val parent_id: Int,
                        val parent_level: Int)
