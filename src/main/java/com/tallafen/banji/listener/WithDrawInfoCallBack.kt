/*
 * Single callback that passes back the payee and payment account strings the user entered.
 */
package com.tallafen.banji.listener

/**
 * 类描述：获取提现信息 <br>
 */
interface WithDrawInfoCallBack {
    fun inputStr(payee : String,payAccount : String)
}
