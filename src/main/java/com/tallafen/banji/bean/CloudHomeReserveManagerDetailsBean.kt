/*
 * Extends BaseBean, adding CloudHomeReserveManagerDetailsData as its data field.
 */
package com.tallafen.banji.bean

data class CloudHomeReserveManagerDetailsBean(
    val data: CloudHomeReserveManagerDetailsData
) : BaseBean()
