/*
 * Wraps a single qrcode string, the payload carried by ShareQrCodeBean.
 */
package com.tallafen.banji.bean

data class ShareQrCode(val qrcode:String)
