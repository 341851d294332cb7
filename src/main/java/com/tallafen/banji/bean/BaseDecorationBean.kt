/*
 * Abstract contract of four string properties that each concrete subclass must override.
 */
package com.tallafen.banji.bean

abstract class BaseDecorationBean {
    abstract val decorationContent: String
    abstract val decorationImage: String
    abstract val decorationName: String
    abstract val decorationPeople: String
}
