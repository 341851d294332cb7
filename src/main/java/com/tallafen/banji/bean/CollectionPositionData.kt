/*
 * Holds one page of collected positions, with has_next, page numbers, page size and total count
 * for paging.
 */
package com.tallafen.banji.bean

data class CollectionPositionData(
    val  data: List<CollectionPosition>,
    val has_next: Boolean,
    val max_page: Int,
    val page: Int,
    val pagesize: Int,
    val total_num: Int
)
