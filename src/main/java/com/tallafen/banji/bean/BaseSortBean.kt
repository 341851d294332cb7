/*
 * Abstract sort option contract with a non-null id and name plus a settable choose flag.
 */
package com.tallafen.banji.bean

abstract class BaseSortBean {
    abstract fun getSortId(): Int
    abstract fun getSortName(): String
    abstract fun getSortChoose(): Boolean
    abstract fun setSortChoose(isChoose: Boolean)
}
