/*
 * Holds one store's details as a single RecommendShopDetails and nothing else.
 */
package com.tallafen.banji.bean

data class RecommendShopData(
    val details: RecommendShopDetails
)
