/*
 * Holds one goods entry; min_price and img_list are kept as plain strings.
 */
package com.tallafen.banji.bean

data class CloudHomeTagGoods(
	val brand_name: String,
	val cate_name: String,
	val goods_id: Long,
	val goods_name: String,
	val img_list: String,
	val min_price: String,
	val store_name: String
)
