/*
 * Holds one shop's opening details as a flat data class of string fields. Some fields are fixed at
 * construction, while the location, theme and server fields can be reassigned afterwards.
 */
package com.tallafen.banji.bean

/**
 * The first thirteen properties are val and the last fourteen are var, so only province through
 * server_region_name can change in place. Every property is a non-null String, including distance
 * and status.
 */
data class ShopOpenDetails(
    val brand_impress: String,
    val brand_impress_name: String,
    val company_business_license: String,
    val company_legal_person: String,
    val company_name: String,
    val company_phone: String,
    val distance: String,
    val qrcode: String,
    val reason: String,
    val region_code: String,
    val status: String,
    val store_name: String,
    val store_address: String,
    var province: String,
    var city: String,
    var region: String,
    var theme_region: String,
    var theme_city: String,
    var theme_province: String,
    var theme_address: String,
    var theme_region_code: String,
    var theme_name: String,
    var store_role: String,
    var server_region: String,
    var server_province_name: String,
    var server_city_name: String,
    var server_region_name: String,
)
