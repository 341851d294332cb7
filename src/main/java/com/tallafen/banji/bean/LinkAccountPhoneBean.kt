package com.tallafen.banji.bean

/**
 * 点击免密登陆验证码，
 * @param adfqsdf String
 */
data class LinkAccountPhoneBean(
    val adfqsdf: String
)
