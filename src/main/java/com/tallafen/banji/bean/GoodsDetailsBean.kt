/*
 * Response envelope that carries one goods item's details in data.
 */
package com.tallafen.banji.bean

data class GoodsDetailsBean(
    val data: GoodsDetailsData
) : BaseBean()
