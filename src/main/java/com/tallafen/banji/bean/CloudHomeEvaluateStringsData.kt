/*
 * Carries one list of CloudHomeEvaluateString entries under data_list.
 */
package com.tallafen.banji.bean

data class CloudHomeEvaluateStringsData(
    val data_list: List<CloudHomeEvaluateString>
)
