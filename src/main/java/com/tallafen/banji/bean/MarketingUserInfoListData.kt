/*
 * Keeps the MarketingUserInfo entries under the prize_list field.
 */
package com.tallafen.banji.bean

data class MarketingUserInfoListData(
    val prize_list: List<MarketingUserInfo>
)
