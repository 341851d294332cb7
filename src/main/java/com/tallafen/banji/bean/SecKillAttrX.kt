/*
 * Mutable attribute option; isSelect must be passed, while isClick defaults to true.
 */
package com.tallafen.banji.bean

data class SecKillAttrX(
    var goods_attr_id: Int,
    var unit_name: String,
    var isSelect: Boolean,
    var isClick: Boolean = true
)
