/*
 * One store's marketing activity, with its start and end times kept as Long values.
 */
package com.tallafen.banji.bean

data class MarketingStoreList(
    val activity_id: Long,
    val activity_name: String,
    val activity_type: String,
    val end_time: Long,
    val img: String,
    val start_time: Long,
    val store_id: Int,
    val store_name: String
)
