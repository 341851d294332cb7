/*
 * Wraps one paged CollectionPositionData result under data, alongside whatever fields BaseBean
 * contributes.
 */
package com.tallafen.banji.bean

data class CollectionPositionBean(
    val data: CollectionPositionData
):BaseBean()
