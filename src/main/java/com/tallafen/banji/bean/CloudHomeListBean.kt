/*
 * Response wrapper that extends BaseBean and carries one CloudHomeListData in data.
 */
package com.tallafen.banji.bean

data class CloudHomeListBean(
    val data: CloudHomeListData
):BaseBean()
