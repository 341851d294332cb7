/*
 * Server response that carries the OSS upload credentials in its data field.
 */
package com.tallafen.banji.bean

data class OssUtilBean(
    val data: OssUtilData
) : BaseBean()
