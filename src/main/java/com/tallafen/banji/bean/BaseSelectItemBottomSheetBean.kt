/*
 * Data class for one bottom-sheet entry where only isSelectItem can change after construction.
 */
package com.tallafen.banji.bean

data class BaseSelectItemBottomSheetBean(
    val selectItemName: String,
    val selectItemId: Int,
    var isSelectItem: Boolean
)
