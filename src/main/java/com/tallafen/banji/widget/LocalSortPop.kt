/*
 * Shows a full-screen popup listing sort options (PopSortBean) in a RecyclerView backed by
 * LocalSortAdapter. setData pushes the list into the adapter. Picking an item forwards that bean
 * to the callback set with locaSortCallBack and dismisses the popup, and every dismissal runs the
 * listener set with localPopDimiss. showPop drops the popup below an anchor, with its height
 * fitted to the space underneath on Android 7.0 and above.
 */
package com.tallafen.banji.widget

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.LocalSortAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.PopSortBean
import com.gyf.immersionbar.ImmersionBar

@Deprecated(message = "字段混乱,使用新的筛选pop",replaceWith = ReplaceWith("NewSortPop"),level = DeprecationLevel.WARNING)
class LocalSortPop(val viewable: Viewable) : PopupWindow(viewable.targetActivity) {

    /**
     * First touched in init when it is attached to the list, so it already exists when setData is
     * called.
     */
    private val mAdapter by lazy {
        LocalSortAdapter(viewable.targetActivity)
    }
    private var dimissClick: (() -> Unit)? = null
    private var locaSortClick: ((PopSortBean) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(viewable.targetActivity)
        val rootView = inflater.inflate(R.layout.pop_sort_address_layout, null, false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#A6000000")))
        contentView = rootView
        isOutsideTouchable = true
        isClippingEnabled = true
        isFocusable = true
        val recyclerView = rootView.findViewById<RecyclerView>(com.bmc.banji.R.id.rv_list)

        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.isNestedScrollingEnabled = false
        // The list's size is not recalculated on item changes, and its own nested scrolling is
        // turned off.
        recyclerView.setHasFixedSize(true)

        // Tapping the root layout closes the popup without selecting anything.
        rootView.findViewById<LinearLayout>(R.id.ll_root).setOnClickListener {
            dismiss()
        }

        this.setOnDismissListener {
            dimissClick?.invoke()
        }
        // The selection callback runs before dismiss, so locaSortClick always fires ahead of
        // dimissClick.
        mAdapter.itemCallBack {
            locaSortClick?.invoke(it)
            dismiss()
        }

    }

    fun localPopDimiss(dimissClick: (() -> Unit)? = null) {
        this.dimissClick = dimissClick
    }


    fun locaSortCallBack(locaSortClick: ((PopSortBean) -> Unit)? = null) {
        this.locaSortClick = locaSortClick
    }

    /**
     * Hands the list straight to the adapter. The popup keeps no copy of its own.
     */
    fun setData(mData: MutableList<PopSortBean>){
        mAdapter.setDataList(mData)
    }

    fun showPop(view: View) {
        this.showAsDropDown(view)
    }



    /**
     * 解决7.0以上显示全屏问题
     */
    override fun showAsDropDown(anchor: View?) {
        // From Android 7.0, the height becomes the display height minus the anchor's visible
        // bottom, plus the ImmersionBar navigation bar height when none is reported. For example,
        // 2000 px minus 400 px gives 1600 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val visibleFrame = Rect()
            anchor?.getGlobalVisibleRect(visibleFrame)

            val height = if (ImmersionBar.hasNavigationBar(viewable.targetActivity)) {
                //显示
                anchor?.resources?.displayMetrics?.heightPixels!! - visibleFrame.bottom

            } else {
                //false 隐藏navigationBar
               anchor?.resources?.displayMetrics?.heightPixels!! + ImmersionBar.getNavigationBarHeight(viewable.targetActivity) - visibleFrame.bottom
            }
            setHeight(height)
        }
        super.showAsDropDown(anchor)
    }
}
