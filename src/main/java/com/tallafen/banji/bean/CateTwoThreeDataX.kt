/*
 * Parent category that a picker displays by cate_name; its replaceable children_list holds the
 * CateTwoThreeChildren entries beneath it.
 */
package com.tallafen.banji.bean

import com.contrarywind.interfaces.IPickerViewData

data class CateTwoThreeDataX(
    val cate_id: String,
    val cate_name: String,
    var children_list: MutableList<CateTwoThreeChildren>
):IPickerViewData{
    override fun getPickerViewText(): String {
        return cate_name
    }
}
