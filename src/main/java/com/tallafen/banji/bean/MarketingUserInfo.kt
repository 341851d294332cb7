/*
 * Pairs a prize name with a user's name and phone number.
 */
package com.tallafen.banji.bean

data class MarketingUserInfo(
    val prize_name: String,
    val username: String,
    val phone: String
)
