/*
 * Wraps a page of collected cloud homes as a BaseBean subtype.
 */
package com.tallafen.banji.bean

data class CollectCloudHomeListBean(
    val data: CollectCloudHomeListData
): BaseBean()
