/*
 * Pairs one brand_key string with the BrandAll entries listed under it.
 */
package com.tallafen.banji.bean

data class BrandAllData(
    val brand_key: String,
    val brand_list: List<BrandAll>
)
