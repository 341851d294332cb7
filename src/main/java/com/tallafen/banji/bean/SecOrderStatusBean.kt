/*
 * Wraps one SecOrderStatus in data while extending BaseBean.
 */
package com.tallafen.banji.bean

data class SecOrderStatusBean(
    val data: SecOrderStatus
) : BaseBean()
