/*
 * Response envelope that wraps a CateTwoThreeData in data.
 */
package com.tallafen.banji.bean

data class CateTwoThreeBean(
    val data: CateTwoThreeData
) : BaseBean()
