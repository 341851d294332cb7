/*
 * One section of a site's live data: a section number and its entries.
 */
package com.tallafen.banji.bean

data class SiteLiveData(
    val section: Int,
    val list: List<SiteLiveList>
)
