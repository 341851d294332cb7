/*
 * Bottom sheet that lists order goods grouped by store. The outer adapter binds one row per T
 * item, showing its store name and a nested list. An inner adapter fills that nested list with one
 * line per goods entry, showing image, name, chosen attributes, quantity and price. setData loads
 * the groups into the outer list and writes the total number of goods entries in the header. The
 * Viewable provides the host activity for the sheet, money formatting and the price typeface.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseOrderGoodsPayBean
import com.tallafen.banji.bean.BaseOrderPayBean
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.spanMoneySize
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog

class GoodsListBottomDialog<T : BaseOrderPayBean>(
    val viewable: Viewable
) :
    BottomSheetDialog(viewable.targetActivity, R.style.BottomSheetDialog) {

    /**
     * Assigned in init, so it is ready before any setData call.
     */
    private lateinit var tvNum: TextView

    /**
     * Created lazily on first access, which happens when init attaches it to the list.
     */
    private val mAdapter by lazy { GoodsDialogAdapter(context) }

    /**
     * An inner class, so it can bind rows of the dialog's T type and use viewable for price
     * formatting.
     */
    private inner class GoodsDialogAdapter(context: Context) : CommonAdapter<T>(context) {

        private inner class GoodsDialogInnerAdapter(context: Context) :
            CommonAdapter<BaseOrderGoodsPayBean>(context) {
            override fun itemLayoutId(): Int {
                return R.layout.item_goods_dialog_inner_list_layout
            }

            override fun convert(holder: ViewHolder?, t: BaseOrderGoodsPayBean?, position: Int) {
                holder?.run {
                    t?.run {
                        setText(R.id.tv_name, this.getGoodsName())
                        val imageList = this.getImageList()
                        // Only the first image is loaded, and nothing is loaded when the list is
                        // null or empty.
                        if (imageList != null && imageList.isNotEmpty()) {
                            Glide.with(mContext).load(imageList[0])
                                .into(getView(R.id.iv_img) as ImageView)
                        }

                        val attrName = this.getAttrName()
                        // Attribute names are combined with StringUtil.join using "、" as the
                        // separator and shown inside quotes after 已选. The line is set only when at
                        // least one name exists.
                        if (attrName != null && attrName.isNotEmpty()) {
                            setText(
                                R.id.tv_attr,
                                "已选“${StringUtil.join("、", attrName)}”"
                            )
                        }

                        // For example, a sale count of 2 shows as "x 2".
                        setText(R.id.tv_num, "x ${this.getSaleNum()}")
                        (getView(R.id.tv_money) as TextView).text =
                            viewable.targetActivity.spanMoneySize("¥${this.getTotalPrice()}", 11)
                        // The money text is formatted with size 11 through spanMoneySize, and then
                        // the Viewable's typeface is applied to it.
                        viewable.setTypeFace(getView(R.id.tv_money) as TextView)
                    }
                }
            }
        }

        override fun itemLayoutId(): Int {
            return R.layout.item_goods_dialog_list_layout
        }

        override fun convert(holder: ViewHolder?, t: T?, position: Int) {
            holder?.run {
                t?.run {
                    // Every bind creates a fresh inner adapter and attaches it to the row's nested
                    // list, replacing the adapter from any earlier bind of that row.
                    val innerAdapter = GoodsDialogInnerAdapter(mContext)
                    getView<RecyclerView>(R.id.rv_list).run {
                        this as RecyclerView
                        this.layoutManager = LinearLayoutManager(mContext)
                        this.adapter = innerAdapter
                        this.isNestedScrollingEnabled = false
                        this.setHasFixedSize(true)
                        this.isFocusableInTouchMode = false
                    }
                    setText(R.id.tv_title, this.getStoreName())
                    innerAdapter.setDataList(this.getGoodsList())
                }
            }
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_goods_list_layout, null)
        this.setContentView(view)
        // The content view's parent gets a transparent background so only the layout's own
        // background shows. Any exception, such as a missing parent or one that is not a
        // ViewGroup, is ignored.
        try {
            (view.parent as ViewGroup).setBackgroundResource(R.color.transparent)
        } catch (e: Exception) {
        }

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        tvNum = view.findViewById<TextView>(R.id.tv_num)
        view.findViewById<RecyclerView>(R.id.rv_list).run {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = mAdapter
            this.isNestedScrollingEnabled = false
            this.setHasFixedSize(true)
            this.isFocusableInTouchMode = false
        }
    }

    /**
     * The total counts goods entries, not quantities. For example, two stores with 3 and 1 entries
     * give "共4件". The !! throws if any group's goods list is null.
     */
    fun setData(mData: List<T>) {
        mAdapter.setDataList(mData)
        //总数
        var total = 0
        for (data in mData) {
            total += data.getGoodsList()!!.size
        }
        tvNum.text = "共${total}件"
    }

}
