/*
 * Binds each payment method's icon, title, description and a selected or unselected mark, and
 * keeps exactly one method selected after a tap. A tap sets isSelect on the tapped bean only,
 * redraws every row, and then passes the position to the callback registered through
 * payWayCallBack. If no callback is registered, the selection still changes.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.PayWayBean

/**
 * The payment methods; tapping one marks it alone as chosen and reports its position.
 */
class PayWayAdapter(context: Context) : CommonAdapter<PayWayBean>(context) {

    private var payWayCallBack: ((Int) -> Unit)? = null

    fun payWayCallBack(payWayCallBack: (Int) -> Unit) {
        this.payWayCallBack = payWayCallBack
    }

    override fun itemLayoutId(): Int = R.layout.item_pay_way_layout

    override fun convert(holder: ViewHolder?, t: PayWayBean?, position: Int) {
        if (holder == null || t == null) return
        holder.setImageResource(R.id.iv_pay_way_icon, t.icon)
        holder.setText(R.id.tv_pay_way_title, t.title)
        holder.setText(R.id.tv_pay_way_desc, t.desc)
        holder.setImageResource(
            R.id.iv_pay_way_choose,
            if (t.isSelect) R.mipmap.icon_oval_yellow_select else R.mipmap.icon_oval_yellow_unselect
        )
        holder.itemView.setOnClickListener {
            // position is the one captured when the row was bound. It is compared with each index
            // of mDatas, so every other bean is cleared.
            mDatas.forEachIndexed { index, bean -> bean.isSelect = index == position }
            notifyDataSetChanged()
            payWayCallBack?.invoke(position)
        }
    }
}
