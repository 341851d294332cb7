/*
 * Wraps a single AppUpData in data, as a BaseBean subtype.
 */
package com.tallafen.banji.bean

data class AppUpDataBean(
    val data: AppUpData
) : BaseBean()
