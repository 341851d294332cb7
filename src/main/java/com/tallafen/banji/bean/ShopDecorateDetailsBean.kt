/*
 * Wraps shop decorate detail data in a serializable BaseBean response.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ShopDecorateDetailsBean(
    val data: ShopDecorateDetailsData
):BaseBean(), Serializable
