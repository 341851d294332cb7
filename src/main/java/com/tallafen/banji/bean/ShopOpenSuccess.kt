/*
 * Carries only the store_id string. It is a plain class, so it gets no generated equals or copy.
 */
package com.tallafen.banji.bean

class ShopOpenSuccess(
    val store_id: String
)
