/*
 * Wraps a CloudHomeSignDetailsData payload under data, extending BaseBean like the other response
 * beans.
 */
package com.tallafen.banji.bean

data class CloudHomeSignDetailsBean(
    val data: CloudHomeSignDetailsData
):BaseBean()
