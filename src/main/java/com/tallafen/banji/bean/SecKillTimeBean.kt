/*
 * Wraps one SecKillTime in data while extending BaseBean.
 */
package com.tallafen.banji.bean

data class SecKillTimeBean(
    val data: SecKillTime
) : BaseBean()
