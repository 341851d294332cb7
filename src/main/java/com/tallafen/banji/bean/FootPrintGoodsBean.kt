/*
 * Wraps a FootPrintGoods page of goods browsing records as a BaseBean response.
 */
package com.tallafen.banji.bean

data class FootPrintGoodsBean(
    val data: FootPrintGoods
) : BaseBean()
