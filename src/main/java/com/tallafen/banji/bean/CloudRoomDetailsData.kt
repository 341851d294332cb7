/*
 * Holds one cloud room's details: area, layout, location as text coordinates, media, designer and
 * artisan, goods and tags.
 */
package com.tallafen.banji.bean

/**
 * Only like and collect are var, so they can change in place.
 */
data class CloudRoomDetailsData(
    val area: String,
    val artisan_info: ArtisanInfo,
    val available_time: String,
    val desc_video: String,
    val designer_info: DesignerInfo,
    val detail_image_list: ArrayList<DetailImage>,
    val goods_list: List<GoodsData>,
    val house_type: String,
    val latitude: String,
    val longitude: String,
    val main_image:DetailImage,
    val region: String,
    val room_name: String,
    val room_tag_list: List<String>,
    val special_requirements: List<String>,
    val style: String,
    val support_offline: Int,
    val welcome_slogan: String,
    val qrcode: String,
    var like:Boolean,
    var collect:Boolean,
    val score:Float,
)
