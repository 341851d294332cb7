/*
 * Wraps a single CollectOption payload in a data class extending BaseBean.
 */
package com.tallafen.banji.bean

data class CollectOptionBean(
    val data: CollectOption
) : BaseBean()
