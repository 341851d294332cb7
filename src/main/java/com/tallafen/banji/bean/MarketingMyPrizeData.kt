/*
 * Holds the prize entries, each a MarketingPrizeList item, in prize_list.
 */
package com.tallafen.banji.bean

data class MarketingMyPrizeData(
    val prize_list: List<MarketingPrizeList>
)
