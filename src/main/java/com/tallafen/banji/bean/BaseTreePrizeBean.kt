/*
 * Abstract prize contract whose image URL and name getters both return non-null strings.
 */
package com.tallafen.banji.bean

abstract class BaseTreePrizeBean {
    abstract fun getPrizeImageUrl(): String
    abstract fun getPrizeName(): String
}
