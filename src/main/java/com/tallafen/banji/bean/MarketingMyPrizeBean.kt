/*
 * Wraps one MarketingMyPrizeData as the data field of a BaseBean subtype.
 */
package com.tallafen.banji.bean

data class MarketingMyPrizeBean(
    val data: MarketingMyPrizeData
) : BaseBean()
