/*
 * Abstract read-only contract for one order goods line, and every getter may return null.
 */
package com.tallafen.banji.bean

abstract class BaseOrderGoodsPayBean {
    abstract fun getAttrName(): List<String>?
    abstract fun getGoodsName(): String?
    abstract fun getImageList(): List<String>?
    abstract fun getSaleNum(): String?
    abstract fun getTotalPrice(): String?
}
