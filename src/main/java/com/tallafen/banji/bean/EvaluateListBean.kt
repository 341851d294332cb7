/*
 * Wraps one EvaluateData payload as a BaseBean subtype.
 */
package com.tallafen.banji.bean

data class EvaluateListBean(
    val data: EvaluateData
) : BaseBean()
