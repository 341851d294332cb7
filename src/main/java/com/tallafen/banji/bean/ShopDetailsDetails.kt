/*
 * Holds one shop's detail record as an immutable value: identity, address and coordinates (as
 * strings), licence data, promotion images, services, coupons and flags such as collect and
 * is_seckill.
 */
package com.tallafen.banji.bean

import java.io.Serializable

/**
 * Because the class is Serializable, every contained type, including ShopDetalisCoupon, must also
 * be serializable, or writing an instance throws NotSerializableException. Only company_phone,
 * store_main_business and store_score have defaults, so callers may omit just those three; each is
 * still nullable, so an explicit null overrides the default.
 */
data class ShopDetailsDetails(
    val brand_impress: String,
    val brand_impress_name: String?,
    val cate_id: String,
    val comment: String,
    val coupon_list: List<ShopDetalisCoupon>,
    val company_business_license: String,
    val company_business_license_no_url: String,
    val company_business_license_name: String,
    val company_phone: String? = "",
    val collect: Boolean,
    val collection_id: String,
    val distance: String?,
    val qrcode: String,
    val img_big_promotion: String,
    val img_big_promotion_name: String,
    val img_home_promotion_max: String,
    val img_home_promotion_max_name: String,
    val img_home_promotion_min: List<String>,
    val img_home_promotion_min_name: List<String>,
    val longitude: String,
    val latitude: String,
    val manage_id: String,
    val service: List<String>,
    val store_address: String,
    val store_logo: String,
    val store_logo_name: String,
    val store_main_business: String? = "",
    val store_name: String,
    val store_template: String?,
    val store_score: String? = "0.0",
    val trim: Boolean,
    val website: Boolean,
    val city: String,
    val province: String,
    val region: String,
    val is_seckill: Int,
    val activity_id: String,
    val server_region: String,
    val server_region_name: String,
    val server_city_name: String,
    val server_province_name: String
) : Serializable
