/*
 * Wraps one FootPrintScheme page as the data of a BaseBean.
 */
package com.tallafen.banji.bean

data class FootPrintSchemeBean(
    val data: FootPrintScheme
): BaseBean()
