/*
 * Holds a mutable title, content string and an Int imgRes.
 */
package com.tallafen.banji.bean

data class ShopKindBean(
    var title: String,
    var content: String,
    var imgRes: Int,
)
