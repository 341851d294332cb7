/*
 * Renders the left category column as a single-selection list whose state lives in each item's
 * isSelect flag. The flag sets bold text, the selected state on the text and the row, and the
 * visibility of view_line. A tap clears every item, marks the tapped one, reports its position
 * through the leftCallBack callback and then redraws all rows.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.AllSortData
import com.bmc.banji.R

/**
 * @Description：左侧分类栏
 */
class AllSortLeftAdapter(context: Context) : CommonAdapter<AllSortData>(context) {

    override fun itemLayoutId(): Int {
       return com.tallafen.banji.R.layout.item_all_sort_left_list_layout
    }

    /**
     * View ids here come from com.bmc.banji.R, while the layout and view_line come from
     * com.tallafen.banji.R.
     */
    override fun convert(holder: ViewHolder?, t: AllSortData?, position: Int) {
        if (holder != null && t != null) {
            (holder.getView(R.id.tv_content) as TextView).also {
                it.isSelected = t.isSelect
                it.setTypeface(Typeface.DEFAULT, if (t.isSelect) Typeface.BOLD else Typeface.NORMAL)
                it.text = t.cate_name
            }
            holder.setInVisible(com.tallafen.banji.R.id.view_line, t.isSelect)

            holder.itemView.also {
                it.isSelected = t.isSelect
                it.setOnClickListener{
                    // Clearing every flag before marking the tapped item keeps only one row
                    // selected after the redraw.
                    for (data in datas) {
                        data.isSelect = false
                    }
                    t.isSelect = true
                    itemClick?.invoke(position)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private var itemClick:((Int)->Unit)? = null

    fun leftCallBack(itemClick: ((Int)->Unit)?){
        this.itemClick = itemClick
    }
}
