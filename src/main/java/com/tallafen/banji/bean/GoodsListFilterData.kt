/*
 * Filter options inside GoodsListFilterBean: brand and store lists, with specs kept as plain
 * strings.
 */
package com.tallafen.banji.bean

data class GoodsListFilterData(
    val brand_list: List<GoodsListFilterBrand>,
    val spec_list: List<String>,
    val store_list: List<GoodsListFilterStore>
)
