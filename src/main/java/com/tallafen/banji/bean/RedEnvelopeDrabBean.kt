/*
 * Puts RedEnvelopeDrabData in the data field of a BaseBean subclass, the same way the other beans
 * wrap their data.
 */
package com.tallafen.banji.bean

data class RedEnvelopeDrabBean(
    val data: RedEnvelopeDrabData
):BaseBean()
