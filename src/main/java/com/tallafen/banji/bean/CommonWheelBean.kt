/*
 * A wheel-picker option: the picker displays its name, and its id goes along with the choice.
 */
package com.tallafen.banji.bean

import com.contrarywind.interfaces.IPickerViewData

//滚轮选项
data class CommonWheelBean(
    val id: String,
    val name: String
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return name
    }
}
