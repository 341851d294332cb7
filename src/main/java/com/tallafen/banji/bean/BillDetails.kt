package com.tallafen.banji.bean

/**
 * One wallet record. Amounts are strings; ctime, mtime and trade_time are Longs.
 */
data class BillDetails(
    val order_id: String,
    val income_type: Int,
    val trade_type: Int,
    val trade_channel: Int,
    val trade_name: Int,
    val status: Int,
    val ctime: Long,
    val mtime: Long,
    val trade_time: Long,
    val payee: String,
    val payee_account: String,
    val remark: String,
    val activity_name: String,
    val arrival_amount: String,
    val trade_amount: String,
    val offer_amount: String,
    val trade_sn: String?,
    val wallet_detail_sn: String?,
    val goods_name_list: List<String>
)
