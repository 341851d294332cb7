/*
 * Groups the city, distance, score and app score option lists together.
 */
package com.tallafen.banji.bean

data class ShopFilterData(
    val city_list: List<ShopFilterCity>,
    val distance_list: List<String>,
    val score_list: List<ShopFilterScore>,
    val app_score_list: List<String>
)
