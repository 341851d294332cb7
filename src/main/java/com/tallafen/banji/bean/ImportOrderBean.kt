/*
 * Wraps a single ImportOrderData payload in a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class ImportOrderBean(
        val data: ImportOrderData
) : BaseBean()
