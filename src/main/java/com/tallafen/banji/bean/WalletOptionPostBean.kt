package com.tallafen.banji.bean

/**
 * Body of a wallet operation: a recharge leaves payee, payee_account and password null, a
 * withdrawal fills them (password is the SHA1 of the pay password).
 */
data class WalletOptionPostBean(
    val trade_type: Int,
    val trade_channel: Int,
    val trade_amount: String,
    val payee: String?,
    val payee_account: String?,
    val password: String?
)
