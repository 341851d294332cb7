/*
 * Extends BaseBean, carrying the four option lists of DesignerStyleColorData as data.
 */
package com.tallafen.banji.bean

data class DesignerStyleColorBean(
    val data: DesignerStyleColorData
) : BaseBean()
