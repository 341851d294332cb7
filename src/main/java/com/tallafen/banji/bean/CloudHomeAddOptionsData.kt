/*
 * Groups two option lists, each made of integer-keyed string values.
 */
package com.tallafen.banji.bean

data class CloudHomeAddOptionsData(
    val welcome_slogan_list: List<CloudHomeAddOptions>,
    val special_requirements_list: List<CloudHomeAddOptions>
)
