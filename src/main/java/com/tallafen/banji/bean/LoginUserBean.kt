package com.tallafen.banji.bean

/**
 * 登录
 * @param data
 */
data class LoginUserBean(
    val `data`: LoginUserData
): BaseBean()
