package com.tallafen.banji.bean

/**
 * The image captcha, as base64 text.
 */
data class ImageCodeBean(
    val data: ImageCodeData
) : BaseBean()

data class ImageCodeData(
    val base64image: String
)
