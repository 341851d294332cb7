/*
 * Full-size popup that shows sort options in a four-column grid below an anchor view. Choosing an
 * option reports it through the locaSortCallBack callback and closes the popup. A tap on the root
 * layout also closes it. Every dismissal, whatever its cause, runs the localPopDimiss callback. On
 * Android N and later, showAsDropDown shrinks the height to the space left below the anchor.
 */
package com.tallafen.banji.widget

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.KindSortAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.PopSortBean
import com.gyf.immersionbar.ImmersionBar

class KindSortPop(val viewable: Viewable) :
    PopupWindow(viewable.targetActivity) {

    private val mAdapter by lazy { KindSortAdapter(viewable.targetActivity) }

    init {
        val view =
            LayoutInflater.from(viewable.targetActivity).inflate(R.layout.pop_sort_kind_layout, null)
        // Both dimensions start as MATCH_PARENT, and on N and later showAsDropDown replaces the
        // height before showing.
        width = RecyclerView.LayoutParams.MATCH_PARENT
        height = RecyclerView.LayoutParams.MATCH_PARENT
        this.setContentView(view)
        // Outside taps are allowed to reach the popup, and it is focusable, so it takes key input
        // while shown.
        this.isOutsideTouchable = true
        this.isClippingEnabled = true
        this.isFocusable = true

        view.findViewById<RecyclerView>(R.id.rv_list).run {
            this.adapter = mAdapter
            this.layoutManager = GridLayoutManager(this.context, 4)
            this.isNestedScrollingEnabled = false
            this.setHasFixedSize(true)
        }

        view.findViewById<LinearLayout>(R.id.ll_root).setOnClickListener {
            dismiss()
        }

        // A fully transparent background drawable, so only the inflated layout's own colours
        // appear.
        this.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        // The listener fires on every dismissal, including the one that follows an item choice.
        this.setOnDismissListener { dimissClick?.invoke() }

        // The sort callback runs first and dismiss second, so the dismiss callback always follows
        // a selection.
        mAdapter.itemCallBack {
            locaSortClick?.invoke(it)
            dismiss()
        }
    }

    private var dimissClick: (() -> Unit)? = null
    fun localPopDimiss(dimissClick: (() -> Unit)? = null) {
        this.dimissClick = dimissClick
    }

    private var locaSortClick: ((item: PopSortBean) -> Unit)? = null
    fun locaSortCallBack(locaSortClick: ((item: PopSortBean) -> Unit)? = null) {
        this.locaSortClick = locaSortClick
    }

    fun setData(mData: List<PopSortBean>) {
        mAdapter.setDataList(mData)
    }

    /**
     * Shows the popup at the default drop-down position under the anchor.
     */
    fun showPop(view: View) {
        showAsDropDown(view)
    }

    override fun showAsDropDown(anchor: View?) {
        // The height is the screen height in pixels minus the anchor's visible bottom edge, so
        // 2340 − 400 gives 1940. A null anchor makes the !! throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Size the popup to the space below the anchor
            val rect = Rect()
            anchor?.run {
                this.getGlobalVisibleRect(rect)
            }
            val h = if (ImmersionBar.hasNavigationBar(viewable.targetActivity)) {
                anchor?.resources?.displayMetrics?.heightPixels!! - rect.bottom
            } else {
                anchor?.resources?.displayMetrics?.heightPixels!! - rect.bottom
            }
            height = h
        }
        super.showAsDropDown(anchor)
    }

}
