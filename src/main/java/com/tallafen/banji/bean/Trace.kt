/*
 * Holds one trace entry: station text, a Long time, and a remark, all nullable.
 */
package com.tallafen.banji.bean

data class Trace(
	val AcceptStation: String?,
	val AcceptTime: Long?,
	val Remark: String?
)
