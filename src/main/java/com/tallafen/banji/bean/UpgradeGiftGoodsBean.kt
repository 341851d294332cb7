/*
 * Wraps one UpgradeGiftGoodsData payload in a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class UpgradeGiftGoodsBean(
    val data: UpgradeGiftGoodsData
) :BaseBean()
