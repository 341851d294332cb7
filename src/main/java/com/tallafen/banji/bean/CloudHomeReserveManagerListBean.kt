package com.tallafen.banji.bean

/**预约管理列表*/
data class CloudHomeReserveManagerListBean(
    val data: CloudHomeReserveManagerListData
):BaseBean()
