/*
 * Describes one marketing activity: its start and end times, description, prize list and remaining
 * count.
 */
package com.tallafen.banji.bean

data class MarketingActivityData(
    val activity_id: Long,
    val start_time: Long,
    val end_time: Long,
    val description: String,
    val prize_list: List<MarketingPrizeList>,
    val remain_num: Int
)
