/*
 * Puts QuickMemberData in the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class QuickMemberBean(
    val data: QuickMemberData
):BaseBean()
