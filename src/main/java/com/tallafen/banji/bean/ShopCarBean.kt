/*
 * Extends BaseBean with a ShopCarData payload, Serializable so the cart travels whole.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ShopCarBean(val data: ShopCarData):BaseBean(), Serializable
