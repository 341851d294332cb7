/*
 * One entry of store_list in GoodsListFilterData; unlike brand_id, store_id is an Int.
 */
package com.tallafen.banji.bean

data class GoodsListFilterStore(
    val store_id: Int,
    val store_name: String
)
