/*
 * Nests the paged category result under data_list and is itself a BaseBean subtype.
 */
package com.tallafen.banji.bean

data class HomeCateData(
    val data_list: HomeCate
): BaseBean()
