/*
 * Wraps a StyleResult as the data payload of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class StyleResultBean(val data: StyleResult) : BaseBean()
