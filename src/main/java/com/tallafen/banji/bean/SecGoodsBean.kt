/*
 * Subclass of BaseBean whose data field holds a single SecGoods object.
 */
package com.tallafen.banji.bean

data class SecGoodsBean(
    val data: SecGoods
) : BaseBean()
