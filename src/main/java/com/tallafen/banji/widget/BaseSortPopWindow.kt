/*
 * A full-screen popup with a dimmed background that lists sort options of type T and reports the
 * chosen one. setSortData must be called before any row is tapped, because the click handler
 * indexes into the lateinit mData. A tap passes the item at that position to sortClick and
 * dismisses the popup. showPop anchors the popup below a view.
 */
package com.tallafen.banji.widget

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.TimeSortAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseSortBean
import com.gyf.immersionbar.ImmersionBar

/**
 * 基础排序
 */
class BaseSortPopWindow<T : BaseSortBean>(val viewable: Viewable) :
    PopupWindow(viewable.targetActivity) {

    /**
     * This list must stay in step with the adapter's list, and setSortData sets both together.
     */
    private lateinit var mData: List<T>


    private val timeSortAdapter: TimeSortAdapter<T> by lazy { TimeSortAdapter(viewable) }

    private var sortClick: ((T) -> Unit)? = null
    fun sortClick(sortClick: ((T) -> Unit)? = null) {
        this.sortClick = sortClick
    }


    init {
        val view = LayoutInflater.from(viewable.targetActivity).inflate(
            R.layout.pop_time_sort_layout,
            null,
            false
        )
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#A6000000")))
        contentView = view
        //设置点击弹窗外隐藏自身
        isOutsideTouchable = true
        isClippingEnabled = true
        //设置此参数获得焦点，否则无法点击
        isFocusable = true

        initView(view)
        initData()
    }

    private fun initView(view: View) {
        view.findViewById<RecyclerView>(R.id.rv_time_sort).apply {
            layoutManager = LinearLayoutManager(viewable.targetActivity)
            adapter = timeSortAdapter
            // The adapter reports only a position, which is resolved against mData here.
            timeSortAdapter.timeSortClick { position ->
                sortClick?.invoke(mData[position])
                dismiss()
            }
        }
    }

    fun setSortData(mData: List<T>) {
        this.mData = mData
        timeSortAdapter.setDataList(mData)
    }

    fun showPop(view: View) {
        showAsDropDown(view)
    }

    private fun initData() {


    }

    /**
     * On API 24 and newer, height becomes the screen height minus the anchor's visible bottom
     * edge, so the dim layer covers only what lies below the anchor. For example, 2340 minus 300
     * gives 2040 pixels. On older versions, height stays MATCH_PARENT.
     */
    override fun showAsDropDown(anchor: View?) {
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor?.getGlobalVisibleRect(rect);
            val h = when (ImmersionBar.hasNavigationBar(viewable.targetActivity)) {
                true -> anchor?.resources?.displayMetrics?.heightPixels!! - rect.bottom
                else -> anchor?.resources?.displayMetrics?.heightPixels!! - rect.bottom
            }

            height = h;
        }

        super.showAsDropDown(anchor)
    }
}
