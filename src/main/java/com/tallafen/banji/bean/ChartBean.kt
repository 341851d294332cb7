/*
 * Response that adds a mutable list of ChartData to the fields inherited from BaseBean.
 */
package com.tallafen.banji.bean

data class ChartBean(
    val data: MutableList<ChartData>
):BaseBean()
