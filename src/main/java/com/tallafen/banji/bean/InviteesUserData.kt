/*
 * Holds InviteesUser entries, with today, monthly and total counts kept as strings.
 */
package com.tallafen.banji.bean

data class InviteesUserData(
    val list: List<InviteesUser>,
    val this_month_count: String,
    val today_count: String,
    val total_count: String,
    //是否有下一页
    val has_next: Boolean
)
