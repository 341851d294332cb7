/*
 * Carries the shop decoration values as one record of vars, so each can be reassigned after
 * construction; every field is nullable except server_region, which must be given.
 */
package com.tallafen.banji.bean

/**
 * Coordinates and ids are held as strings here; only service is an Int.
 */
data class ShopDecorateMicroPostBean(
    var store_id: String?,
    var action: String?,
    var store_name: String?,
    var store_logo: String?,
    var longitude: String?,
    var latitude: String?,
    var store_main_business: String?,
    var cate_id: String?,
    var store_template: String?,
    var img_home_promotion_max: String?,
    var img_home_promotion_min: List<String>?,
    var img_big_promotion: String?,
    var service: Int?,
    var brand_impress: String?,
    var brand_impress_name: String?,
    var store_address: String?,
    var company_phone: String?,
    var region: String?,
    var company_business_license: String?,
    var company_business_license_name: String?,
    var server_region: String
)
