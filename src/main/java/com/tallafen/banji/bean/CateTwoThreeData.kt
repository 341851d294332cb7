/*
 * Wraps the list of top-level categories, each carrying its own child categories.
 */
package com.tallafen.banji.bean

data class CateTwoThreeData(
    val data_list: MutableList<CateTwoThreeDataX>
)
