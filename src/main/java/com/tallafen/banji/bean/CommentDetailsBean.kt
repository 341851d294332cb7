/*
 * Response envelope that carries an order's comment details in data.
 */
package com.tallafen.banji.bean

data class CommentDetailsBean(
    val data: CommentDetailsData
) : BaseBean()
