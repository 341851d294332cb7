/*
 * Holds a flat BrandAll list, unlike the keyed groups in BrandAllBean.
 */
package com.tallafen.banji.bean

data class BrandHotBean(
    val data: List<BrandAll>
):BaseBean()
