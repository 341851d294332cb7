package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.RefundCauseBean

/**
 * Shows refund reasons as a single-choice list: each row's icon follows its isChoose flag, and
 * tapping a row moves the choice to it.
 */
class RefundCauseAdapter(context: Context) : CommonAdapter<RefundCauseBean>(context) {

    /**
     * Index of the chosen row; it starts at 0, so the first tap clears isChoose on entry 0 before
     * marking the tapped entry.
     */
    var itemPosition = 0

    override fun convert(holder: ViewHolder?, t: RefundCauseBean?, position: Int) {
        if (holder != null && t != null) {
            holder.setImageResource(
                R.id.iv_item_refund_cause_choose, if (t.isChoose)
                    R.mipmap.icon_oval_yellow_select else
                    R.mipmap.icon_oval_yellow_unselect
            )
            holder.setText(R.id.tv_item_refund_cause_title, t.title)

            holder.itemView.setOnClickListener {
                // The old choice is cleared before the new one is set, so tapping the chosen row
                // keeps it chosen. Example: with row 2 chosen, tapping row 5 sets 2 false and 5
                // true, and itemPosition becomes 5.
                dataList[itemPosition].isChoose = false
                dataList[position].isChoose = true
                itemPosition = position
                notifyDataSetChanged()
            }
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_refund_cause_layout
    }
}
