/*
 * Response envelope that carries one page of decoration comments.
 */
package com.tallafen.banji.bean

data class DecorateCommentBean(
    val data: DecorateCommentData
) : BaseBean()

data class DecorateCommentData(
    val comment_list: List<DecorateComment>,
    val has_next: Boolean
)
