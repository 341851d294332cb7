/*
 * Holds one brand label placed on an image: its type, its x/y position, its name, its direction
 * and a linked goods id.
 */
package com.tallafen.banji.bean

/**
 * 品牌标签Bean
 */
data class PostImageTag(
    var label_type: Int = -1,
    var x_position: Int = -1,
    var y_position: Int = -1,
    var label_name: String = "",
    var direction: String = "",
    var goods_id: Long = 0
) {
    /**
     * Two tags are equal only when all six fields match, in the order they are declared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostImageTag) return false

        if (label_type != other.label_type) return false
        if (x_position != other.x_position) return false
        if (y_position != other.y_position) return false
        if (label_name != other.label_name) return false
        if (direction != other.direction) return false
        if (goods_id != other.goods_id) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals with a multiplier of 31, so equal tags hash
     * alike. goods_id.hashCode folds the Long's high and low halves into one Int.
     */
    override fun hashCode(): Int {
        var result = label_type
        result = 31 * result + x_position
        result = 31 * result + y_position
        result = 31 * result + label_name.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + goods_id.hashCode()
        return result
    }


}
