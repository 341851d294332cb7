/*
 * Describes one label for a goods_id, with a string min_price and integer x and y positions; being
 * Serializable lets it pass through Java serialization.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class LabelData(
    val direction: String,
    val goods_id: Long,
    val label_name: String,
    val label_type: Int,
    val min_price: String,
    val x_position: Int,
    val y_position: Int
) : Serializable
