/*
 * Reserves dividerSize pixels below or to the right of every item that hasDivider accepts, then
 * paints a filled rectangle of that size into the gap in onDraw. Any orientation other than
 * VERTICAL is laid out as horizontal.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider of a given size and colour between the rows (orientation VERTICAL) or the columns
 * (HORIZONTAL) of a list; drawLast also puts one after the last item.
 */
class DefaultDividerItem(
    context: Context,
    private val orientation: Int,
    private val dividerSize: Int,
    color: Int,
    private val drawLast: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // NO_POSITION covers views with no adapter position. With 5 items and drawLast false,
        // positions 0 to 3 get a divider and 4 does not; with no adapter, only drawLast lets a
        // divider through.
        return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) return
        // Without this offset the rectangle would paint over the next item.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, dividerSize)
        else outRect.set(0, 0, dividerSize, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child's margin so it fills the offset: bottom 100, margin 4 and
                // size 2 paint from 104 to 106.
                val top = child.bottom + params.bottomMargin
                c.drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), (top + dividerSize).toFloat(), paint)
            } else {
                val left = child.right + params.rightMargin
                c.drawRect(left.toFloat(), child.top.toFloat(), (left + dividerSize).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
