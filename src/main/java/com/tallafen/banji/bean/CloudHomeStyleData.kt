/*
 * Holds a style's id and name; isChoose is a var, so it can change after creation.
 */
package com.tallafen.banji.bean

data class CloudHomeStyleData(
	val style_id: Int,
	val style_name: String,
	var isChoose:Boolean
)
