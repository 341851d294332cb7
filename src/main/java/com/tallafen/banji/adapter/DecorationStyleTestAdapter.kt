/*
 * Runs a single-choice question list in which two item delegates draw the answers in different
 * layouts. A click from either delegate marks only the clicked answer as chosen, redraws the whole
 * list, and then passes the position to the callback set through itemNextClick.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.adapter.rv.MultiItemTypeAdapter
import com.tallafen.banji.bean.BaseDecorationStyleTestBean
import com.tallafen.banji.bean.QuestionContent
import com.tallafen.banji.delegate.DecorationStyleTestImageDelagate
import com.tallafen.banji.delegate.DecorationStyleTestListDelagate

class DecorationStyleTestAdapter(context: Context) : MultiItemTypeAdapter<BaseDecorationStyleTestBean?>(context) {
    private val decorationStyleTestListDelagate by lazy { DecorationStyleTestListDelagate() }
    private val decorationStyleTestImageDelagate by lazy { DecorationStyleTestImageDelagate() }
    private var itemNextClick: ((position: Int)-> Unit)? = null
    init {
        addItemViewDelegate(decorationStyleTestListDelagate)
        addItemViewDelegate(decorationStyleTestImageDelagate)
        decorationStyleTestListDelagate.itemClick {
            for ((index, value) in dataList.withIndex()) {
                // Each entry must be a non-null QuestionContent, or the cast throws.
                value as QuestionContent
                // In a four-item list, a click at position 2 leaves only index 2 with testChoose
                // true and clears the other three.
                value.testChoose = index == it
            }
            notifyDataSetChanged()
            // The callback is null until itemNextClick is called, and then nothing is forwarded.
            itemNextClick?.invoke(it)
        }

        // This repeats the selection from the list delegate, so both layouts behave the same.
        decorationStyleTestImageDelagate.itemClick {
            for ((index, value) in dataList.withIndex()) {
                value as QuestionContent
                value.testChoose = index == it
            }
            notifyDataSetChanged()
            itemNextClick?.invoke(it)
        }
    }

    fun itemNextClick(itemNextClick: ((position: Int)-> Unit)?) {
        this.itemNextClick = itemNextClick
    }
}
