/*
 * Leaf category entry that a picker displays by its cate_name text.
 */
package com.tallafen.banji.bean

import com.contrarywind.interfaces.IPickerViewData

data class CateTwoThreeChildren(
    val cate_id: String,
    val cate_name: String
):IPickerViewData{
    override fun getPickerViewText(): String {
        return cate_name
    }
}
