/*
 * Wraps a FreeQuotationPriceData value as the data of a BaseBean.
 */
package com.tallafen.banji.bean

data class FreeQuotationPriceBean(
    val data: FreeQuotationPriceData
):BaseBean()
