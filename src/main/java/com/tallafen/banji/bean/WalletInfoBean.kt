/*
 * Wallet response nested three levels: the bean's data holds details, whose fields are the
 * balances and totals.
 */
package com.tallafen.banji.bean

/**
 * The wallet: amounts are strings.
 */
data class WalletInfoBean(
    val data: WalletInfoData
) : BaseBean()

data class WalletInfoData(
    val details: WalletInfoDetails
)

/**
 * available_amount is the only nullable field here, so readers must handle its absence; every
 * other amount is typed non-null.
 */
data class WalletInfoDetails(
    val wallet_id: String,
    val balance_amount: String,
    val available_amount: String?,
    val unrecorded_amount: String,
    val withdraw_amount: String,
    val withdraw_prize_amount: String,
    val total_withdraw_prize_amount: String,
    val unrecorded_prize_amount: String,
    val today_promote_prize: String,
    val month_promote_prize: String,
    val total_promote_prize: String,
    val today_sale_amount: String,
    val month_sale_amount: String,
    val total_sale_amount: String
)
