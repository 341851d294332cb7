/*
 * Response envelope that carries one wallet record in data.
 */
package com.tallafen.banji.bean

data class BillDetailsBean(
    val data: BillDetailsData
) : BaseBean()
