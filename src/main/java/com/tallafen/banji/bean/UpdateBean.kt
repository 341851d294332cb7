/*
 * Wraps an UpdateData payload as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class UpdateBean(
        val data: UpdateData
):BaseBean()
