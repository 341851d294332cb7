/*
 * Prize record whose name and image reach BaseTreePrizeBean callers through the overridden
 * getters.
 */
package com.tallafen.banji.bean

data class MarketingPrizeList(
    val prize_name: String,
    val prize_img: String,
    val prize_type: Int,
    val prize_id: Long
) : BaseTreePrizeBean() {
    override fun getPrizeName(): String = prize_name

    override fun getPrizeImageUrl(): String = prize_img

}
