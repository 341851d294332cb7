/*
 * Nests one ShopOpenDetails under details, so the record is reached as data.details.
 */
package com.tallafen.banji.bean

data class ShopOpenDetailsData(
    val details: ShopOpenDetails
)
