/*
 * Serializable holder for one Details value, used as ShopDecorateDetailsBean's data.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ShopDecorateDetailsData(
    val details: Details
):Serializable
