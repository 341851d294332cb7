/*
 * Describes one home brand entry.
 */
package com.tallafen.banji.bean

/**
 * Every field is a read-only String except isSelect, a var that can be changed after construction
 * and still counts in data-class equality.
 */
data class HomeBrand(
    val as_dict_by_keys: String,
    val brand_code: String,
    val brand_id: String,
    val brand_img: String,
    val brand_name: String,
    val brand_sort: String,
    val city: String,
    val create_by: String,
    val ctime: String,
    val filters: String,
    val keys: String,
    val mtime: String,
    val province: String,
    val region: String,
    val status: String,
    val update_by: String,
    var isSelect:Boolean
)
