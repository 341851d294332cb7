/*
 * Wraps a single CloudHomeActivityNameData payload in a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class CloudHomeActivityNameBean(
    val data: CloudHomeActivityNameData
): BaseBean()
