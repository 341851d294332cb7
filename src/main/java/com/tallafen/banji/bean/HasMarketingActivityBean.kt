/*
 * Wraps a HasMarketingActivityData payload as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class HasMarketingActivityBean(
    val data: HasMarketingActivityData
) : BaseBean()
