/*
 * Wraps one BusinessCardData payload in a response object extending BaseBean.
 */
package com.tallafen.banji.bean

data class BusinessCardBean(
    val data: BusinessCardData
):BaseBean()
