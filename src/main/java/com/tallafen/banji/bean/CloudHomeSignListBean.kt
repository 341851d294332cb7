/*
 * Extends BaseBean, adding a data field that holds one page of activity entries.
 */
package com.tallafen.banji.bean

data class CloudHomeSignListBean(
	val data: CloudHomeSignListData
) : BaseBean()
