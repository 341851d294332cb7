package com.tallafen.banji.bean

/**预约时间 data*/
data class CloudHomeReserveTimeData(
    val day_list: ArrayList<CloudHomeReserveDay>
)
