/*
 * Immutable value that pairs a cate_id with its cate_name.
 */
package com.tallafen.banji.bean

data class SecCate(
    val cate_id: String,
    val cate_name: String
)
