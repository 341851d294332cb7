/*
 * Holds one page of entries, with has_next, page and totals for paging further.
 */
package com.tallafen.banji.bean

data class CloudHomeSignListData(
	val data_list: List<CloudHomeSignList>,
	val has_next: Boolean,
	val page: Int,
	val total_count: Int,
	val total_page: Int
)
