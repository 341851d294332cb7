/*
 * Lists account phone numbers, each with a round choice icon, and draws a divider between rows.
 * Tapping a number's text makes it the chosen one. choosePosition remembers the last chosen index,
 * so a tap only has to clear that one item's phoneChoose flag and set the new one.
 */
package com.tallafen.banji.adapter

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.AccountPhoneBean

class LinkAccountPhoneAdapter(val viewable: Viewable) :
    CommonAdapter<AccountPhoneBean>(viewable.getTargetActivity()) {

    /**
     * Index whose phoneChoose flag the next tap clears. It starts at 0 and is updated on every
     * tap.
     */
    private var choosePosition = 0

    override fun itemLayoutId(): Int = R.layout.item_link_account_layout

    override fun convert(holder: ViewHolder?, t: AccountPhoneBean?, position: Int) {
        if (holder == null || t == null) return

        // The divider is hidden only on the last row. With 3 items, positions 0 and 1 show it and
        // position 2 does not.
        holder.setVisible(R.id.view_link_account_line, position != datas.size - 1)

        holder.setText(R.id.tv_link_account_phone, t.accountPhone)

        when (t.phoneChoose) {
            true -> holder.setImageResource(
                R.id.iv_link_account_choose,
                R.mipmap.icon_oval_yellow_select
            )
            false -> holder.setImageResource(
                R.id.iv_link_account_choose,
                R.mipmap.icon_oval_yellow_unselect
            )
        }


        holder.setOnClickListener(R.id.tv_link_account_phone) {
            // The old choice is cleared before the new one is set. If the same row is tapped
            // twice, the next line sets its flag back to true. The full redraw swaps both rows'
            // icons.
            this.datas[choosePosition].phoneChoose = false
            this.datas[position].phoneChoose = true
            choosePosition = position
            notifyDataSetChanged()
        }


    }


    private var itemClick: ((AccountPhoneBean) -> Unit)? = null
    fun itemCallBack(
        itemClick: ((AccountPhoneBean) -> Unit)? = null
    ) {
        this.itemClick = itemClick
    }
}
