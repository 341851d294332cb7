/*
 * Extends BaseBean, adding a paged reservation list as its data field.
 */
package com.tallafen.banji.bean

data class CloudHomeReserveListBean(
    val data: CloudHomeReserveListData
) : BaseBean()
