package com.tallafen.banji.common

/**
 * Reports the row picked in a list of phone numbers: its index, the person's name and the number.
 */
interface PositionCallBack {
    fun positionCallBack(position: Int, name: String, phone: String)
}
