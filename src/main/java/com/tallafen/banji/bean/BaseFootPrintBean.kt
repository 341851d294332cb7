/*
 * Abstract BaseBean subclass for a selectable group of footprint entries with a view-type code.
 */
package com.tallafen.banji.bean

abstract class BaseFootPrintBean<Data> : BaseBean() {
    abstract fun getIsViewType(): Int
    abstract var isChoose: Boolean
    abstract val footPrintList: List<Data>
}
