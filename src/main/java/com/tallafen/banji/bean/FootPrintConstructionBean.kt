/*
 * Wraps a FootPrintConstruction page as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class FootPrintConstructionBean(
    val `data`: FootPrintConstruction
) : BaseBean()
