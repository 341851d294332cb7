/*
 * Shows sort options of type Data in a full-screen, dimmed popup under an anchor view. setData
 * passes the list to the adapter. Tapping an item calls sortClick with that item and dismisses,
 * and tapping the root layout also dismisses. Every dismissal, by any route, fires dismissClick.
 * On Android N and later, showAsDropDown first sets the height to the space between the anchor's
 * bottom and the screen's bottom.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.NewSortAdapter
import com.tallafen.banji.base.Viewable
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.pop_sort_address_layout.view.*

class NewSortPop<Data : Any>(val viewable: Viewable) :
        PopupWindow(viewable.targetActivity as Context) {

    private val mAdapter by lazy { NewSortAdapter<Data>(viewable.targetActivity as Context) }
    private var sortClick: ((Data) -> Unit)? = null
    private var dismissClick: (() -> Unit)? = null

    fun sortPopDismiss(dismissClick: (() -> Unit)? = null) {
        this.dismissClick = dismissClick
    }

    fun sortClick(sortClick: ((Data) -> Unit)? = null) {
        this.sortClick = sortClick
    }

    init {
        val contentView = LayoutInflater.from(viewable.targetActivity as Context).inflate(R.layout.pop_sort_address_layout, null, false)
        // Full screen is only the starting size. On N and later, showAsDropDown replaces the
        // height before showing.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        //设置背景颜色
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#A6000000")))
        //设置显示的布局
        setContentView(contentView)
        //设置外部可点击
        isOutsideTouchable = true
        //限制弹窗在屏幕范围内
        isClippingEnabled = true
        //设置获取焦点
        isFocusable = true
        contentView.rv_list.adapter = mAdapter
        contentView.rv_list.layoutManager = LinearLayoutManager(contentView.rv_list.context)
        contentView.rv_list.isNestedScrollingEnabled = false
        contentView.rv_list.setHasFixedSize(true)
        contentView.ll_root.setOnClickListener {
            dismiss()
        }
        // This also fires for outside touches and back presses, because the popup is
        // outside-touchable and focusable.
        this.setOnDismissListener {
            dismissClick?.invoke()
        }
        // sortClick runs before dismiss(), so the selection callback always precedes dismissClick.
        mAdapter.itemCallBack {
            sortClick?.invoke(it)
            dismiss()
        }
    }

    fun setData(mData: List<Data>) {
        mAdapter.dataList = mData
    }

    fun showPop(view: View) {
        showAsDropDown(view)
    }

    override fun showAsDropDown(anchor: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor?.getGlobalVisibleRect(rect)
            // Whether or not a navigation bar is present, the height is the screen height minus
            // the anchor's visible bottom. For example, 2000 − 300 gives 1700 px. A null anchor
            // throws NullPointerException here.
            height = if (ImmersionBar.hasNavigationBar(viewable.targetActivity)) anchor?.resources?.displayMetrics?.heightPixels!! - rect.bottom
            else anchor?.resources?.displayMetrics?.heightPixels!! - rect.bottom
        }
        super.showAsDropDown(anchor)
    }
}
