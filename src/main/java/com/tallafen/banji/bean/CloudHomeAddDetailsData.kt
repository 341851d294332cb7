/*
 * Holds one add-details record as an immutable value, bundling text fields, coordinates kept as
 * strings, people and image lists, and nested house type, main image and style objects.
 */
package com.tallafen.banji.bean

/**
 * available_time_list is a Set, so repeated values collapse and equality ignores its order, while
 * the List fields keep both order and duplicates.
 */
data class CloudHomeAddDetailsData(
    val activity_id: Long,
    val address: String,
    val area: String,
    val artisan_list: List<CloudHomePeople>,
    val available_time_list: Set<Int>,
    val city_str: String,
    val community_name: String,
    val desc_video: String,
    val designer_list: List<CloudHomePeople>,
    val detail_image_list: List<DetailImage>,
    val house_type: CloudHomeAddDetailsHouseType,
    val latitude: String,
    val longitude: String,
    val main_image: CloudHomeAddDetailsImage,
    val phone: String,
    val real_name: String,
    val region: String,
    val room_id: Int,
    val room_name: String,
    val room_tag_list: List<Int>,
    val special_requirements: List<Int>,
    val style_info: CloudHomeAddDetailsStyleInfo,
    val support_offline: Int,
    val welcome_slogan: Int
)
