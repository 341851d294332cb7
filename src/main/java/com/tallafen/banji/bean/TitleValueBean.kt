/*
 * Pairs a nullable, mutable title with mutable content of any type.
 */
package com.tallafen.banji.bean

data class TitleValueBean(var title:String?,var content:Any?)
