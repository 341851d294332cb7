/*
 * A full-width popup drops below an anchor and shows a three-column grid of SortPopBean options
 * that the user can toggle on and off. setPopData must be called before showPop, or showPop only
 * shows a loading toast. Tapping a row flips that bean's isSelect flag. The sure button collects
 * the selected items into an id string and a name string for the callback registered by
 * commonSortCallBack. Every way of closing the popup runs the dismiss listener, and that listener
 * calls the callback from commonSortDimissCallBack.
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
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.SortPopBean
import com.tallafen.banji.utils.StringUtil
import com.gyf.immersionbar.ImmersionBar

class CommonSortPop(val viewable: Viewable) :
    PopupWindow(viewable.targetActivity) {

    private val mAdapter by lazy { Adapter(viewable.targetActivity) }
    private var mData: List<SortPopBean>? = null
    private var click: ((String, String) -> Unit)? = null
    private var dimissClick: (() -> Unit)? = null

    fun commonSortCallBack(click: ((String, String) -> Unit)?) {
        this.click = click
    }

    fun commonSortDimissCallBack(dimissClick: (() -> Unit)?) {
        this.dimissClick = dimissClick
    }

    fun setPopData(data: List<SortPopBean>?) {
        mData = data
        // Each new list replaces the previous one, and the adapter redraws from it. A null list is
        // stored too, which makes showPop refuse to open.
        mAdapter.update(mData, true)
    }

    init {
        val view = LayoutInflater.from(viewable.targetActivity)
            .inflate(R.layout.pop_common_sort_pop_layout, null, false)
        // Both sizes start as MATCH_PARENT. On API 24 and above, showAsDropDown replaces the
        // height.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT


        setBackgroundDrawable(ColorDrawable(Color.parseColor("#A6000000")));
        //获取弹窗的布局
        contentView = view
        //true:设置touch外面时消失
        isOutsideTouchable = true
        //限制弹窗在屏幕范围内
        setClippingEnabled(true)
        //设置弹窗内可点击
        isFocusable = true
        view.findViewById<RecyclerView>(com.bmc.banji.R.id.rv_list).run {
            adapter = mAdapter
            layoutManager = GridLayoutManager(context, 3)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)

        }
        // Tapping this container closes the popup without calling the selection callback.
        view.findViewById<LinearLayout>(com.bmc.banji.R.id.cl).setOnClickListener {
            dismiss()
        }

        // The dismiss listener runs for outside touches, the container tap and the sure button
        // alike.
        setOnDismissListener {
            dimissClick?.invoke()
        }

        view.findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            // Reset clears every flag but leaves the popup open, and it does not call the
            // selection callback.
            mData?.forEach {
                it.isSelect = false
            }
            mAdapter.update(mData, true)
        }

        view.findViewById<TextView>(com.bmc.banji.R.id.tv_sure).setOnClickListener {

            mData?.run {
                // An empty or null list skips the callback, but the popup is still dismissed
                // below.
                if (isNotEmpty()) {
                    val idList = filter { it.isSelect }.map {
                        // An item whose id is "-1" contributes its text in place of its id. For
                        // example, selected items (id "2", text "A") and (id "-1", text "B") give
                        // the id list ["2", "B"] and the name list ["A", "B"].
                        if (it.id == "-1") {
                            it.text
                        } else {
                            it.id
                        }
                    }
                    val nameList = filter { it.isSelect }.map { it.text }
                    click?.invoke(StringUtil.join(",", idList), StringUtil.join(",", nameList))
                }
            }

            dismiss()
        }
    }

    private inner class Adapter(context: Context) : CommonAdapter<SortPopBean>(context) {
        override fun itemLayoutId(): Int = R.layout.item_pop_common_sort_layout

        override fun convert(holder: ViewHolder?, t: SortPopBean?, position: Int) {
            // If the holder or the item is null, the row is left unbound.
            holder ?: return
            t ?: return
            holder.setInVisible(R.id.iv_select, t.isSelect)
            (holder.getView(com.bmc.banji.R.id.tv_content) as TextView).isSelected = t.isSelect
            holder.setText(com.bmc.banji.R.id.tv_content, t.text)
            // The listener toggles the bean held by this row and then rebinds all rows, so the
            // check icon and the text's selected state follow the new flag.
            holder.itemView.setOnClickListener {
                t.isSelect = !t.isSelect
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 显示
     */
    fun showPop(view: View?) {
        if (mData == null) {
            viewable.showToast(viewable.targetActivity?.getString(R.string.data_loading))
            return
        }
        showAsDropDown(view)
    }

    /**
     * On API 24 and above, the height is set to the display height minus the bottom edge of the
     * anchor's visible area on screen. This makes the popup run from just below the anchor to the
     * bottom of the screen. For example, a display of 2000 px and rect.bottom 300 give a height of
     * 1700.
     */
    override fun showAsDropDown(anchor: View?) {
        //android7.0兼容
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor?.getGlobalVisibleRect(rect)
            height =
                (if (ImmersionBar.hasNavigationBar(viewable.targetActivity)) {
                    anchor?.resources?.displayMetrics?.heightPixels!!
                } else {
                    anchor?.resources?.displayMetrics?.heightPixels!!
                }) - rect.bottom
        }
        super.showAsDropDown(anchor)
    }
}
