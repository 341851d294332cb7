/*
 * Extends BaseBean, carrying a list of style entries in its data field.
 */
package com.tallafen.banji.bean

data class CloudHomeStyleBean(
	val data: List<CloudHomeStyleData>
) : BaseBean()
