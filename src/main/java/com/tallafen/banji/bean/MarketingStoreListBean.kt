/*
 * Carries one MarketingStoreListData as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class MarketingStoreListBean(
    val data: MarketingStoreListData
) : BaseBean()
