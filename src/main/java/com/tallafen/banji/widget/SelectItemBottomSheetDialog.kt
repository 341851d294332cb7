/*
 * Shows a bottom sheet with a single-choice list. The caller fills it with setAdapterData, sets a
 * title with setDialogTitle and registers a listener with itemCallBack. A tapped row is marked as
 * selected in the inner adapter and passed to the dialog's listener, and then the sheet closes.
 * The cancel text only closes it. The layout is set in the init block, so setDialogTitle can find
 * its view at any time after construction.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseSelectItemBottomSheetBean
import com.google.android.material.bottomsheet.BottomSheetDialog

class SelectItemBottomSheetDialog(mContext: Context) : BottomSheetDialog(mContext) {
    val mContext: Context
    /**
     * Lazy so that the adapter is built on first use inside initView, which the init block calls
     * only after mContext is assigned; an eager initializer here would run before that assignment.
     */
    private val mAdapter by lazy { SelectItemBottomSheetAdapter(mContext) }
    private var itemClick: ((Int, BaseSelectItemBottomSheetBean) -> Unit)? = null

    /**
     * item 点击回调
     */
    fun itemCallBack(itemClick: ((Int, BaseSelectItemBottomSheetBean) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    /**
     * 布局初始化
     */
    private fun initView() {
        setContentView(R.layout.app_bottom_sheet_select_item_list)
        setCanceledOnTouchOutside(true)
        val mRvSelectItem =
            findViewById<RecyclerView>(R.id.rv_select_item_bottom_sheet_dialog)
        mRvSelectItem!!.layoutManager = LinearLayoutManager(mContext)
        mRvSelectItem.adapter = mAdapter
        // Forwards position and item to the dialog's listener, if one is set, and then closes the
        // sheet, so each tap on a row gives one callback and one dismissal.
        mAdapter.itemCallBack { position, selectItem ->
            itemClick?.invoke(position, selectItem)
            dismiss()
        }
        findViewById<TextView?>(R.id.tv_select_item_bottom_sheet_cancel)!!.setOnClickListener(
            View.OnClickListener { dismiss() }
        )
    }

    /**
     * 设置recycleview adapter 数据
     */
    fun setAdapterData(datas: ArrayList<BaseSelectItemBottomSheetBean>) {
        mAdapter.update(datas, true)
    }

    /**
     * 设置dialog 标题
     */
    fun setDialogTitle(title: String) {
        val tvdialogTitle =
            findViewById<TextView>(R.id.tv_select_item_bottom_sheet_title)
        tvdialogTitle!!.text = title
    }

    /**
     * 界面数据初始化
     */
    private fun initData() {
    }

    inner class SelectItemBottomSheetAdapter(mContext: Context) :
        CommonAdapter<BaseSelectItemBottomSheetBean>(mContext) {
        private var itemClick: ((Int, BaseSelectItemBottomSheetBean) -> Unit)? = null

        /**
         * item 点击回调
         */
        fun itemCallBack(itemClick: ((Int, BaseSelectItemBottomSheetBean) -> Unit)? = null) {
            this.itemClick = itemClick
        }

        override fun itemLayoutId(): Int {
            return R.layout.item_bottom_sheet_select_layout
        }

        override fun convert(holder: ViewHolder?, t: BaseSelectItemBottomSheetBean?, position: Int) {
            if (holder == null || t == null) {
                return
            }
            holder.setText(R.id.tv_bottom_sheet_select_title, t.selectItemName)
            // On a tap, isSelectItem is cleared on every item and set only at the tapped position,
            // so at most one row shows the checkmark; for example, tapping position 2 of 4 leaves
            // only item 2 true. notifyDataSetChanged redraws all rows before the callback runs.
            holder.itemView.setOnClickListener {
                mDatas.forEachIndexed { index, bean ->
                    bean.isSelectItem = false
                    if (index == position) {
                        bean.isSelectItem = true
                    }
                }
                notifyDataSetChanged()
                itemClick?.invoke(position, t)
            }
            holder.setVisible(R.id.iv_bottom_sheet_select_choose, t.isSelectItem)
        }
    }

    init {
        this.mContext = mContext
        initView()
        initData()
    }
}
