/*
 * Response envelope that carries one decoration scheme's details in data.
 */
package com.tallafen.banji.bean

data class DecorateSchemeDetailsBean(
    val data: DecorateSchemeDetailsData
) : BaseBean()
