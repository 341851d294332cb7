/*
 * Holds one page of trolley entries, a mutable list, with page, max_page, total_num and has_next.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ShopCarData(
        val has_next: Boolean,
        val max_page: Int,
        val page: Int,
        val total_num: Int,
        val trolley_list: MutableList<ShopCarTrolley>
):Serializable
