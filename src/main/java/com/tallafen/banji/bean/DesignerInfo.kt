/*
 * Immutable profile of one designer with a numeric id and seniority, phone, store, city, style and
 * tag lists and a qrcode string; being a data class, it compares by value and supports copy.
 */
package com.tallafen.banji.bean

data class DesignerInfo(
        val avatar: String,
        val designer_id: Int,
        val designer_name: String,
        val phone: String,
        val seniority: Int,
        val store_name: String,
        val style_list: List<String>,
        val tag_list: List<String>,
        val city: String,
        val qrcode: String
)
