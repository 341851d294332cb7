/*
 * Callback contract for tag events: a delete, a click that carries the tag's name and view, and
 * the tag being shown or dismissed.
 */
package com.tallafen.banji.listener

import com.tallafen.banji.widget.tag.RandomDragTagView

interface RandomDragTagDeleteListener {
    fun onTagDelete()
    fun onTagClick(tagName: String, tagView: RandomDragTagView)
    fun onTagShow()
    fun onTagDismiss()
}
