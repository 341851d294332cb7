/*
 * Carries the full brand list as a list of keyed BrandAllData groups.
 */
package com.tallafen.banji.bean

data class BrandAllBean(
    val data: List<BrandAllData>
):BaseBean()
