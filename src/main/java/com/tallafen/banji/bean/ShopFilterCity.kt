/*
 * Pairs an area code string with an area name string.
 */
package com.tallafen.banji.bean

data class ShopFilterCity(
    val area_code: String,
    val area_name: String
)
