/*
 * Response wrapper that extends BaseBean and carries CloudHomeReserveDetailsData in data.
 */
package com.tallafen.banji.bean

data class CloudHomeReserveDetailsBean(
    val data: CloudHomeReserveDetailsData
):BaseBean()
