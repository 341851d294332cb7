/*
 * Binds each prize to a row that shows the prize name, with the prize image loaded into the row by
 * Glide.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.MarketingPrizeList
import com.bumptech.glide.Glide

class MarketingMyPrizeAdapter(context: Context?) : CommonAdapter<MarketingPrizeList>(context) {
    override fun convert(holder: ViewHolder?, t: MarketingPrizeList?, position: Int) {
        if (holder==null||t==null)return
        holder.setText(R.id.tv_my_prize_title,t.prize_name)
        // The image view is asserted non-null, so the row layout must contain iv_my_prize.
        Glide.with(mContext).load(t.prize_img).into(holder.getView<ImageView>(R.id.iv_my_prize)!!)
    }

    override fun itemLayoutId(): Int =R.layout.adapter_marketing_my_prize_layout
}
