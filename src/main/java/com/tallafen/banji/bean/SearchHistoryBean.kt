/*
 * Subclass of BaseBean whose data field holds a list of SearchHistoryData.
 */
package com.tallafen.banji.bean

data class SearchHistoryBean(
    val data: List<SearchHistoryData>
) : BaseBean()
