/*
 * Subclass of BaseBean whose data field holds one SchemeListData.
 */
package com.tallafen.banji.bean

data class SchemeListBean(
    val data: SchemeListData
): BaseBean()
