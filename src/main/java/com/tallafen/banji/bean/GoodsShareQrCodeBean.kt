/*
 * Wraps a GoodsShareQrCodeData payload as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class GoodsShareQrCodeBean(
    val data: GoodsShareQrCodeData
) : BaseBean()
