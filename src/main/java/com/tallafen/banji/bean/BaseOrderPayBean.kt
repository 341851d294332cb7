/*
 * Abstract order contract pairing a nullable store name with a nullable list of goods lines, each
 * nullable too.
 */
package com.tallafen.banji.bean

abstract class BaseOrderPayBean {
    abstract fun getGoodsList(): List<BaseOrderGoodsPayBean?>?
    abstract fun getStoreName(): String?
}
