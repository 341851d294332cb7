/*
 * Details of one work site: the site's record with store, principal and house information, plus
 * its live data grouped into sections.
 */
package com.tallafen.banji.bean

data class WorkPlaceDetailsBean(
    val data: WorkPlaceDetailsData
) : BaseBean()

data class WorkPlaceDetailsData(
    val site_data: WorkPlaceSiteData,
    val site_live_data: List<SiteLiveData>
)

data class WorkPlaceSiteData(
    val site_id: String,
    val site_name: String,
    val site_status: Int,
    val store_id: String,
    val store_name: String,
    val store_phone: String,
    val principal: String,
    val principal_name: String,
    val house_type_name: String,
    val house_area: String,
    val decorate_budget: String
)
