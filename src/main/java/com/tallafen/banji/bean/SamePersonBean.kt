package com.tallafen.banji.bean

/**
 * 根据手机号判断是否同一人bean类
 */
data class SamePersonBean(
    var name: String?,
    var phoneList: List<String>
)
