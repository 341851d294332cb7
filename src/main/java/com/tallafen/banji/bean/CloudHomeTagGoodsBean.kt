/*
 * Extends BaseBean, adding a data field of type CloudHomeTagGoodsData.
 */
package com.tallafen.banji.bean

data class CloudHomeTagGoodsBean(
	val data: CloudHomeTagGoodsData
) : BaseBean()
