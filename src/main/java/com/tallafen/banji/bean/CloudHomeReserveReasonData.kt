package com.tallafen.banji.bean

/**预约理由*/
data class CloudHomeReserveReasonData(
    var isChoose: Boolean,
    val key: String
)
