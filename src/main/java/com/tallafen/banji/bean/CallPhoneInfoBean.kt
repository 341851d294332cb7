/*
 * Pairs the shared BaseBean fields with one call-info payload in data.
 */
package com.tallafen.banji.bean

data class CallPhoneInfoBean(
    val `data`: CallPhoneInfoData
) : BaseBean()
