/*
 * Holds one category's integer id and its name, the element type of
 * CloudHomeTagGoodsCateBean.data.
 */
package com.tallafen.banji.bean

data class CloudHomeTagGoodsCateData(
    val cate_id: Int,
    val cate_name: String
)
