/*
 * Holds one store entry for a home listing, with coordinates, score and distance kept as strings;
 * only distance may be null.
 */
package com.tallafen.banji.bean

data class HomeShop(
        val distance: String?,
        val latitude: String,
        val longitude: String,
        val store_address: String,
        val store_id: String,
        val store_logo: String,
        val store_main_business: String,
        val store_name: String,
        val img_home_promotion_min: String,
        val store_score: String,
        val store_template: String
)
