/*
 * Wraps a FootPrintCloudHome page in a response type that extends BaseBean.
 */
package com.tallafen.banji.bean

data class FootPrintCloudHomeBean(
        val data : FootPrintCloudHome
) : BaseBean()
