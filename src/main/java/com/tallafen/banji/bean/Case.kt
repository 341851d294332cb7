/*
 * Groups a tab name and total count with a mutable list of details.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class Case(
    val details: MutableList<Detail>,
    val tab_name: String,
    val total_num: Int
) : Serializable
