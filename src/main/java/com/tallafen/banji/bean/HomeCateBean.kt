/*
 * Wraps category data as a BaseBean subtype; the list is reached through data, then data_list,
 * then cate_list.
 */
package com.tallafen.banji.bean

data class HomeCateBean(
    val data: HomeCateData
): BaseBean()
