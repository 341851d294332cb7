/*
 * Wraps an InfoData payload in a BaseBean subclass under the field data.
 */
package com.tallafen.banji.bean

data class InfoBean(val data: InfoData) : BaseBean()
