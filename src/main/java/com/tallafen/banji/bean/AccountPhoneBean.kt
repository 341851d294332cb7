/*
 * Pairs one account phone number with whether it is selected.
 */
package com.tallafen.banji.bean

data class AccountPhoneBean(
    //账号
    var accountPhone: String,
    // 选中
    var phoneChoose: Boolean
) {

}
