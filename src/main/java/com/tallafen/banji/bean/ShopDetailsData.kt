/*
 * Nests one ShopDetailsDetails under details, marked Serializable like its wrapper.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ShopDetailsData(
    val details: ShopDetailsDetails
) : Serializable
