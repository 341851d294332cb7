/*
 * Mutable query parameters for a paged store listing, where each optional filter is a nullable
 * string.
 */
package com.tallafen.banji.bean

/**
 * store_role is the only field with a default ("-1"); every other field must be passed.
 */
data class ShopListPostBean(
    var page:Int,
    var pagesize:Int,
    var latitude: String?,
    var longitude: String?,
    var distance: String?,
    var type:Int,
    var score:String?,
    var store_name:String?,
    var area_code:String?,
    var s_id:String?,
    var position_type:String?,
    var store_role: String="-1"
)
