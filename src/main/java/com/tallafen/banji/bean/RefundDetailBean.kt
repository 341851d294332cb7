/*
 * Pairs one non-null RefundDetailData with the members inherited from BaseBean.
 */
package com.tallafen.banji.bean

data class RefundDetailBean(
    val data: RefundDetailData
) : BaseBean()
