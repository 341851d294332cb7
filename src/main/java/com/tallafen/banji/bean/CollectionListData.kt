/*
 * Holds a CollectionShopData list with has_next, max_page and a nullable name list.
 */
package com.tallafen.banji.bean

data class CollectionListData(
    val delete_name_list: List<String>?,
    val has_next: Boolean,
    val max_page: Int,
    val store_list: List<CollectionShopData>
)
