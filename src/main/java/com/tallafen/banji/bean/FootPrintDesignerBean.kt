/*
 * Wraps a FootPrintDesigner page of designer browsing records as a BaseBean response.
 */
package com.tallafen.banji.bean

data class FootPrintDesignerBean(
    val data: FootPrintDesigner
) : BaseBean() {
}
