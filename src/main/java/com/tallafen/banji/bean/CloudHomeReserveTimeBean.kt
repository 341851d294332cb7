package com.tallafen.banji.bean

/**预约时间*/
data class CloudHomeReserveTimeBean(
    val data: CloudHomeReserveTimeData
):BaseBean()
