/*
 * Wraps a list of AllSortData categories in a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class AllSortBean(
    val data: List<AllSortData>
):BaseBean()
