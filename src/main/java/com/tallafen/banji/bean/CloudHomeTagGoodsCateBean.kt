/*
 * Wraps a mutable ArrayList of category entries as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class CloudHomeTagGoodsCateBean(
    val data: ArrayList<CloudHomeTagGoodsCateData>
): BaseBean()
