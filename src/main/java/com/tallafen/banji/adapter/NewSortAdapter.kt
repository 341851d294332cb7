/*
 * Shows the sort options of a shop filter pop-up as a single-choice list, with the selected option
 * in bold. Tapping an option makes it the only selected one before the callback receives it.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.ShopFilterSortBean
import com.bmc.banji.R

class NewSortAdapter<Data>( context: Context) : CommonAdapter<Data>(context) {

    //用于处理点击 ，进行回调
    private var itemClick: ((Data) -> Unit)? = null

    fun itemCallBack(itemClick: ((Data) -> Unit)? = null) {
        this.itemClick = itemClick// 将接口回调传值赋值过来
    }

    override fun itemLayoutId(): Int {

        return com.tallafen.banji.R.layout.item_pop_local_sort_layout
    }

    override fun convert(p0: ViewHolder?, data: Data?, position: Int) {
        p0?.let {
            // Data is generic, but every item must be a non-null ShopFilterSortBean; any other
            // type, or a null item, fails this cast.
            val item = data as ShopFilterSortBean
            p0.setText(R.id.tv_content, item.shopFilterName)
            p0.getView<TextView>(R.id.tv_content).let {
                it.isSelected = item.shopFilterIsSelect
                val textStyle = if (it.isSelected) Typeface.BOLD else Typeface.NORMAL
                it.setTypeface(Typeface.DEFAULT, textStyle)
            }
            p0.itemView.setOnClickListener {
                // Clearing every bean and then marking the tapped one leaves exactly one option
                // selected. notifyDataSetChanged runs before the callback, so the callback runs
                // with the flags already updated.
                mDatas.map {
                    val bean = it as ShopFilterSortBean
                    bean.shopFilterIsSelect = false
                }
                val bean = data as ShopFilterSortBean
                bean.shopFilterIsSelect = true
                notifyDataSetChanged()
                itemClick?.invoke(data)
            }
        }
    }
}
