package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.QuickMember

/**
 * Binds each QuickMember to a header row with its member name and its prize and discount rates.
 */
class QuickUpgradeHeadAdapter(context: Context) : CommonAdapter<QuickMember>(context) {

    override fun convert(holder: ViewHolder?, t: QuickMember?, position: Int) {
        if (holder != null && t != null) {
            holder.setText(R.id.tv_quick_upgrade_title, t.member_name)
            // Rates are printed as given with a percent sign appended, so a prize_rate of 5 shows
            // as "5%"; no scaling is applied.
            holder.setText(R.id.tv_quick_upgrade_prize_rate, "${t.prize_rate}%")
            holder.setText(R.id.tv_quick_upgrade_discount_rate, "${t.discount_rate}%")
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_quick_upgrade_head_layout
    }
}
