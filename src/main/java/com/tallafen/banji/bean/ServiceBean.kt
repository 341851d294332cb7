package com.tallafen.banji.bean

/**
 * A store's service list, one page at a time (DecorateServiceActivity).
 */
data class ServiceBean(
    val data: ServiceListData
) : BaseBean()
