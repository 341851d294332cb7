package com.tallafen.banji.bean

/**
 * vip 权益
 */
data class VipPossessBean(
    val data: VipPossessData
) : BaseBean()
