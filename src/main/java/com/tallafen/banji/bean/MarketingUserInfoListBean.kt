/*
 * Carries one MarketingUserInfoListData as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class MarketingUserInfoListBean(
    val data: MarketingUserInfoListData
) : BaseBean()
