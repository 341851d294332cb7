/*
 * Wraps one options data object in a bean that extends BaseBean.
 */
package com.tallafen.banji.bean

data class CloudHomeAddOptionsBean(
    val data: CloudHomeAddOptionsData
): BaseBean()
