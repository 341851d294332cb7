/*
 * Binds each MarketingPrizeList entry to a prize row showing its name and an image loaded by Glide
 * from prize_img, inflating item_prize_show_layout. The class is open, so subclasses can override
 * how rows are bound.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.MarketingPrizeList
import com.bumptech.glide.Glide

open class PrizeShowAdapter(context: Context) :
    CommonAdapter<MarketingPrizeList>(context) {


    override fun convert(holder: ViewHolder?, t: MarketingPrizeList?, position: Int) {
        // A null holder or entry leaves the row without new content.
        if (holder != null && t != null) {
            holder.setText(R.id.tv_prize_name, t.prize_name)
            Glide.with(mContext).load(t.prize_img).into(holder.getView(R.id.iv_prize) as ImageView)
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_prize_show_layout
    }

    private var itemClick: ((Int, IntArray) -> Unit?)? = null

    /**
     * Stores a callback that takes an Int and an IntArray.
     */
    fun itemClick(itemClick: ((Int, IntArray) -> Unit?)?) {
        this.itemClick = itemClick
    }
}
