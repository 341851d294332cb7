/*
 * Holds one question item, with an optional desc and a testChoose field that can change.
 */
package com.tallafen.banji.bean

data class QuestionContent(
    val desc: String?,
    val img: String,
    val score: Int,
    val sort_num: String,
    val graphic_type: Int,
    var testChoose: Boolean = false
) : BaseDecorationStyleTestBean() {
    /**
     * Passes graphic_type straight through as the view type for the base class.
     */
    override fun getIsViewType(): Int {
        return graphic_type
    }
}
