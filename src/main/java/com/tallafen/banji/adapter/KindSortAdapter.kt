/*
 * Shows a single-choice list of sort keys. Each PopSortBean's isSelect flag drives the selected
 * state of the row's text view. A tap moves the selection to that row, redraws every row, and then
 * passes the item to the callback set through itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.TextView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.PopSortBean
import com.bmc.banji.R

class KindSortAdapter(context: Context) : CommonAdapter<PopSortBean>(context) {

    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_kind_sort_layout

    override fun convert(holder: ViewHolder?, t: PopSortBean?, position: Int) {
        if (holder == null || t == null) return

        holder.setText(R.id.tv_content, t.key)

        val ivContent = (holder.getView(R.id.tv_content) as TextView)
        ivContent.isSelected = t.isSelect

        holder.itemView.setOnClickListener {
            // Clearing every flag in mDatas before setting this one keeps at most one item
            // selected. notifyDataSetChanged then rebinds all rows, so the previously selected row
            // loses its highlight.
            mDatas.forEach { it.isSelect = false }
            t.isSelect = true
            notifyDataSetChanged()
            itemClick?.invoke(t)
        }
    }


    private var itemClick: ((PopSortBean) -> Unit)? = null
    fun itemCallBack(
        itemClick: ((PopSortBean) -> Unit)? = null
    ) {
        this.itemClick = itemClick
    }

}
