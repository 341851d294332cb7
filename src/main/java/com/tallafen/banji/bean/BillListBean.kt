/*
 * Wraps a single BillData payload in a response object extending BaseBean.
 */
package com.tallafen.banji.bean

data class BillListBean(
    val data: BillData
):BaseBean()
