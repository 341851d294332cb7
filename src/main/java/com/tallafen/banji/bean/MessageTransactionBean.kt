/*
 * Carries one MessageTransactionData as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class MessageTransactionBean(
    val data: MessageTransactionData
) : BaseBean()
