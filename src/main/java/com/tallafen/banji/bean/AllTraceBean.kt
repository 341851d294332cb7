/*
 * Wraps a single AllTraceData object in a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class AllTraceBean(
    val data: AllTraceData
):BaseBean()
