/*
 * Binds brand filter rows as a single-choice list. Each row shows its key and selected state. A
 * tap clears isSelect on every item, marks the tapped one, reports it to the brandCallBack
 * listener and redraws the list.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.PopSortBean

class SecKillBrandAdapter(context: Context?) : CommonAdapter<PopSortBean>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_sec_kill_brand_layout
    }


    private var itemClick: ((PopSortBean) -> Unit)? = null

    fun brandCallBack(itemClick: ((PopSortBean) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: PopSortBean?, position: Int) {
        if (holder == null || t == null) {
            return
        }
        holder.setText(
            R.id.tv_brand,
            t.key
        )

        (holder.getView(R.id.tv_brand ) as TextView).isSelected = t.isSelect

        // The listener runs before notifyDataSetChanged, so it already sees the new selection in
        // dataList.
        holder.itemView.setOnClickListener {
            for (bean in dataList) bean.isSelect = false
            t.isSelect = true
            itemClick?.invoke(t)
            notifyDataSetChanged()
        }
    }
}
