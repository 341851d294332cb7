/*
 * Abstract region contract with a nullable code and name plus a read-write choose flag.
 */
package com.tallafen.banji.bean

abstract class BaseRegionBean {
    abstract fun getRegionAdCode(): String?
    abstract fun getRegionChoose(): Boolean
    abstract fun setRegionChoose(isChoose: Boolean)
    abstract fun getRegionName(): String?
}
