package com.tallafen.banji.bean

/**
 * data: the seconds left to pay the order.
 */
data class PayTimeBean(
    val data: Long?
) : BaseBean()
