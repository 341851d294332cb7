/*
 * One entry of brand_list in GoodsListFilterData, pairing a string brand_id with its name.
 */
package com.tallafen.banji.bean

data class GoodsListFilterBrand(
    val brand_id: String,
    val brand_name: String
)
