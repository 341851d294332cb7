/*
 * Response envelope that wraps a DecorateSchemeListData in data.
 */
package com.tallafen.banji.bean

data class DecorateSchemeListBean(
    val data: DecorateSchemeListData
) : BaseBean()
