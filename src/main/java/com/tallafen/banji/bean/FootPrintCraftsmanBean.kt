/*
 * Carries one craftsman footprint page under data, extending BaseBean.
 */
package com.tallafen.banji.bean

data class FootPrintCraftsmanBean(
    val data: FootPrintCraftsman
) : BaseBean()
