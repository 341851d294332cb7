package com.tallafen.banji.bean

/**
 * Description:客户管理/客户跟进记录用
 */
data class CustomerManagerBean (
    val data: CustomerManagerData
): BaseBean()
