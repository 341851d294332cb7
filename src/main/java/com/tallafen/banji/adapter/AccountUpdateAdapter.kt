/*
 * Binds each membership-upgrade condition into a row. The condition text is split around the
 * letter X. The value shown between the two halves is picked by the condition type: a count, a
 * money amount with an extra label shown, or a fixed zero for any other type.
 */
package com.tallafen.banji.adapter

import android.content.Context

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.Condition

/**
 * @Description：会员中心会员升级的adapter
 */
class AccountUpdateAdapter(context: Context) : CommonAdapter<Condition>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_account_update_layout
    }

    override fun convert(holder: ViewHolder?, t: Condition?, position: Int) {
        if (holder != null && t != null) {

            // Expects at least one X in content. For "满X元" the parts are "满" and "元", and any text
            // after a second X is not shown.
            val content = t.content.split("X")
            holder.setText(R.id.tv_account_update_content1, content[0])
            holder.setText(R.id.tv_account_update_content4, content[1])

            when (t.type) {
                "0" -> {
                    holder.setVisible(R.id.tv_account_update_content2, false)
                    holder.setText(R.id.tv_account_update_content3, t.num)
                }
                "1" -> {
                    holder.setVisible(R.id.tv_account_update_content2, true)
                    holder.setText(R.id.tv_account_update_content3, t.money)
                }
                else -> {
                    holder.setVisible(R.id.tv_account_update_content2, false)
                    holder.setText(R.id.tv_account_update_content3, "0")
                }
            }
        }
    }
}
