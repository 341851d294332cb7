/*
 * Extends BaseBean and carries one DesignerListData page in its data field.
 */
package com.tallafen.banji.bean

data class DesignerListBean(val data: DesignerListData):BaseBean()
