/*
 * Each concrete subclass must implement getIsViewType, returning an Int.
 */
package com.tallafen.banji.bean

abstract class BaseDecorationStyleTestBean {
    abstract fun getIsViewType(): Int
}
