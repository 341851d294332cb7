/*
 * Wraps one ShopDetailsData under data, extends BaseBean and is Serializable.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ShopDetailsBean(
    val data: ShopDetailsData
) : BaseBean(),Serializable
