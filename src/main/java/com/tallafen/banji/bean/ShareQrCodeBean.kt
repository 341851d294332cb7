/*
 * Extends BaseBean and adds a data field holding one ShareQrCode payload.
 */
package com.tallafen.banji.bean

data class ShareQrCodeBean(val data: ShareQrCode):BaseBean()
