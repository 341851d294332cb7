/*
 * Wraps one HomeBrandData under data and extends BaseBean.
 */
package com.tallafen.banji.bean

data class HomeBrandBean(
    val data: HomeBrandData
) : BaseBean()
