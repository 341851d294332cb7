package com.tallafen.banji.bean

/**
 * 商品分享二维码data
 */
data class GoodsShareQrCodeData(
    val invitation_code: String,//邀请码
    val qrcode: String,//二维码图片
)
