/*
 * Describes one image label: its name, type, linked goods id, minimum price as text, direction and
 * integer x and y position.
 */
package com.tallafen.banji.bean

data class CloudHomeAddDetailsLabel(
    val direction: String,
    val goods_id: Long,
    val label_name: String,
    val label_type: Int,
    val min_price: String,
    val x_position: Int,
    val y_position: Int
)
