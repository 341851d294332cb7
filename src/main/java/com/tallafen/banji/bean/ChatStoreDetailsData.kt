/*
 * Middle layer that holds the details object inside ChatStoreDetailsBean's data field.
 */
package com.tallafen.banji.bean

data class ChatStoreDetailsData(
    val details: ChatStoreDetails
)
