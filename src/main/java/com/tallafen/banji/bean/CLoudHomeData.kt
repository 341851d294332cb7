/*
 * Holds one room listing as a single record: its owner, address and coordinates, tags, one review
 * snippet, and its like, collect and view counts.
 */
package com.tallafen.banji.bean

/**
 * Every property is non-null, so each value must be supplied when the object is built. Only
 * view_num is var, and changing it also changes the equals and hashCode results.
 */
data class CLoudHomeData(
        val room_id:Int,
        val room_name:String,
        val approval_status:Int,
        val approval_status_str:String,
        val address:String,
        val main_image:String,
        val reservation_user_num:String,
        val real_name:String,
        val store_name:String,
        val welcome_slogan:String,
        val style:String,
        val room_tag_list:List<String>,
        val house_type:String,
        val area:String,
        val available_time:String,
        val region:String,
        val distance:String,
        val longitude:String,
        val latitude:String,
        val evaluation_txt:String,
        val evaluation_avatar:String,
        val evaluation_nick_name:String,
        val like:Boolean,
        val collect:Boolean,
        val like_num:Int,
        val collect_num:Int,
        var view_num:Int,
        val support_offline:Int
)
