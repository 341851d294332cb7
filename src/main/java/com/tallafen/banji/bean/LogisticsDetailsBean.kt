/*
 * Wraps a single LogisticsDetailsData as data and extends BaseBean.
 */
package com.tallafen.banji.bean

data class LogisticsDetailsBean(
    val data: LogisticsDetailsData
) : BaseBean()
