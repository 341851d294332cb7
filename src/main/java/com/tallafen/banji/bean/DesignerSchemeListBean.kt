/*
 * Extends BaseBean, carrying one page of scheme list data as data.
 */
package com.tallafen.banji.bean

data class DesignerSchemeListBean(
    val data: DesignerSchemeListData
) : BaseBean()
