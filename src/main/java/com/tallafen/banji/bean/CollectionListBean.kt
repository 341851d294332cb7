/*
 * Wraps one CollectionListData payload in a data class extending BaseBean.
 */
package com.tallafen.banji.bean

data class CollectionListBean(val data: CollectionListData) : BaseBean()
