/*
 * Wraps one MarketingActivityData as the data field of a BaseBean subtype.
 */
package com.tallafen.banji.bean

data class MarketingActivityBean(
    val data: MarketingActivityData
) : BaseBean()
