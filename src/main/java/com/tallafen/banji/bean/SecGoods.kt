/*
 * Holds a list of SecGoodsX items together with a has_next flag.
 */
package com.tallafen.banji.bean

data class SecGoods(
    val data_list: List<SecGoodsX>,
    val has_next: Boolean
)
