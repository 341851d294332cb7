package com.tallafen.banji.bean

/**
 * 抽奖
 */
data class TurntableDrawBean(
        val data: TurntableDrawData
):BaseBean()
