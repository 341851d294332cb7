/*
 * Wraps a list of LogisticsRelationData as a BaseBean subtype's data.
 */
package com.tallafen.banji.bean

data class LogisticsRelationBean(
    val data: List<LogisticsRelationData>
) : BaseBean()
