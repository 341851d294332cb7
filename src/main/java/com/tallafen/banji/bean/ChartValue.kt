/*
 * Holds chart figures as nullable strings, each defaulting to "0.0" when left out at construction.
 */
package com.tallafen.banji.bean

data class ChartValue(
    val amount: String?="0.0",
    val sale_num: String?="0.0",
    val prize_num: String?="0.0",
    val prize_amount_today: String?="0.0",
    val sales_revenue_today: String?="0.0",
    val account_invest_today: String?="0.0",
    val order_drawback_today: String?="0.0",
    val shopping_expenses_today: String?="0.0",
    val user_order_drawback_today: String?="0.0",
    val account_withdrawal_today: String?="0.0",
    val expenditure_today: String?="0.0",
    val income_today: String?="0.0"
)
