/*
 * Holds one bill record: amounts stay as strings, ctime, mtime and trade_time as Long, and codes
 * such as status and trade_type as Int, with goods lines nested as BillGoods.
 */
package com.tallafen.banji.bean

data class BillList(
    val arrival_amount:String,
    val available_amount:String,
    val balance_amount:String,
    val create_by:String,
    val ctime:Long,
    val frost_amount:String,
    val frost_prize_amount:String,
    val goods_list:List<BillGoods>,
    val income_type:Int,
    val mtime:Long,
    val order_id:String,
    val payee:String,
    val payee_account:String,
    val purchase_merchant_id:Int,
    val remark:String,
    val sale_merchant_id:String,
    val sale_offer_amount:String,
    val status:Int,
    val order_status:Int,
    val trade_amount:String,
    val trade_channel:Int,
    val trade_name:Int,
    val trade_sn:String,
    val trade_time:Long,
    val trade_type:Int,
    val wallet_detail_sn:String,
    val wallet_detail_id:String,
    val wallet_id:String,
    val withdraw_amount:String,
    val withdraw_prize_amount:String,
    val activity_name:String,
)
