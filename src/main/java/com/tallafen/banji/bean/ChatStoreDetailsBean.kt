/*
 * Response whose data field nests ChatStoreDetailsData alongside the fields inherited from
 * BaseBean.
 */
package com.tallafen.banji.bean

data class ChatStoreDetailsBean(
    val data: ChatStoreDetailsData
):BaseBean()
