/*
 * Holds one store's details as a single Serializable value: its identity, address, coordinates and
 * scores as strings, lists of coupons, seckill goods, cases and services, and activity flags.
 */
package com.tallafen.banji.bean

import java.io.Serializable

/**
 * store_score is the only nullable field, so every other value must be supplied when a Details is
 * built.
 */
data class Details(
    val business_service: List<String>,
    val case_list: List<Case>,
    val collect: Boolean,
    val collection_id: String,
    val coupon_list: List<ShopDetalisCoupon>,
    val sec_kill_goods_list: List<SecKillGoodsBean>,
    val distince: String,
    val server_list: List<Server>,
    val store_address: String,
    val store_delivery_score: String,
    val store_first_photo: String,
    val store_logo: String,
    val store_name: String,
    val store_product_score: String,
    val store_id: String,
    val store_score: String?,
    val store_service_score: String,
    val theme_phone: String,
    val store_latitude : String,
    val store_longitude : String,
    val store_main_business : String,
    val has_packet_tree_activity : Boolean,
    val has_turntable_activity: Boolean,//是否有转一转活动
    val has_golden_egg_activity: Boolean//是否有砸金蛋活动
):Serializable
