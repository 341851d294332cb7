/*
 * Holds one result: success flag, prize fields, remaining count, and an activity-finished flag
 * with message.
 */
package com.tallafen.banji.bean

data class RedEnvelopeDrabData (
    val success: Boolean,
    val prize_id: Long,
    val prize_name: String,
    val prize_img: String,
    val prize_type: Int,
    val qr_img: String,
    val remain_num: Int,
    val finish_activity: Boolean,
    val finish_msg:String,
    val default_hint: String

)
