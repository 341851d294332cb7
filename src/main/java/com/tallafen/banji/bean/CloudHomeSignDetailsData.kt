/*
 * Holds one activity's details; only style_str is a var, so it can change after creation.
 */
package com.tallafen.banji.bean

data class CloudHomeSignDetailsData(
	val activity_id: Long,
	val activity_status: Int,
	val description: String,
	val end_time: Long,
	val region_str: String,
	val sample_img_list: List<String>,
	val start_time: Long,
	val template: Int,
	var style_str:String,
)
