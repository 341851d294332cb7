/*
 * Holds one user's login record as an immutable value with nested InviterInfo and SystemConfig
 * objects. Every property is a non-null val, so every value must be supplied at construction.
 */
package com.tallafen.banji.bean

/**
 * As a data class it gets equals, hashCode, toString and copy from every constructor property. A
 * changed field therefore needs copy rather than mutation.
 */
data class LoginUserData(
    val avatar: String,
    val bound_phone: Int,
    val coc_id: String,
    val fans_num: String,
    val gender: String,
    val invitation_code: String,
    val member_level: Int,
    val member_level_name: String,
    val month_promote_prize: Double,
    val nick_name: String,
    val phone: String,
    val promote_order_num: Int,
    val real_name: String,
    val role:String,
    val saas_role:String,
    val set_login_pwd: Int,
    val set_pay_pwd: Int,
    val today_promote_prize: Double,
    val token: String,
    val total_promote_prize: Double,
    val total_withdraw_prize: Double,
    val user_id: String,
    val vip_num: String,
    val vip_time: Long,
    val weixin_app_openid: String,
    val weixin_mini_openid: String,
    val store_id: String,
    val inviter_info: InviterInfo,
    val system_config: SystemConfig,
    val store_role:String,
    val user_adcode:String,
    val store_switch:Boolean,
    val im_sig:String,
    val im_id:String

)
