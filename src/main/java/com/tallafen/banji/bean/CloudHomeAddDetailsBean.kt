/*
 * Wraps a single CloudHomeAddDetailsData payload in a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class CloudHomeAddDetailsBean(
    val data: CloudHomeAddDetailsData
):BaseBean()
