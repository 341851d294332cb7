/*
 * Immutable store record that bundles location strings, rating strings, service lists, an
 * is_seckill int and a list of ShopCouponData entries.
 */
package com.tallafen.banji.bean

/**
 * Score and template fields fall back to "0", and store_main_business to "", only when omitted;
 * callers may still pass null explicitly.
 */
data class ShopListDataX(
    val comment: String,
    val distance: String?,
    val latitude: String,
    val longitude: String,
    val service: List<String>,
    val store_address: String,
    val store_id: String,
    val store_logo: String,
    val store_main_business: String? = "",
    val store_name: String,
    val store_score: String? = "0",
    val store_template: String? = "0",
    val store_product_score: String? = "0",
    val store_service_score: String? = "0",
    val store_delivery_score: String? = "0",
    val business_service: List<String>?,
    val is_seckill: Int,
    val coupon_list: List<ShopCouponData>
)
