package com.tallafen.banji.bean

/**预约理由*/
data class CloudHomeReserveReasonBean(
    val data: ArrayList<CloudHomeReserveReasonData>
):BaseBean()
