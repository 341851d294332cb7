/*
 * Binds each prize in the user's prize list to a row that shows the prize name and its image,
 * loaded with Glide.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.MarketingPrizeList
import com.bumptech.glide.Glide

/**
 * description  我的奖品
 */
open class MyPrizeAdapter(context: Context) : CommonAdapter<MarketingPrizeList>(context) {
    private var itemClick :((type:Int,data:IntArray)->Unit) ?=null

    override fun itemLayoutId(): Int {

        return  R.layout.item_my_prize_layout
    }

    fun itemClick(itemClick : ((type:Int,data:IntArray)->Unit)? ){
        this.itemClick = itemClick
    }

    override fun convert(p0: ViewHolder?, item: MarketingPrizeList?, position: Int) {
        p0?.let {
            item?.let {
                p0.setText(R.id.tv_my_prize_name,item.prize_name)
                // Unlike the saved-shop list, no placeholder is given here, so the view shows
                // nothing while the image loads.
                Glide.with(mContext).load(item.prize_img).into(p0.getView<ImageView>(R.id.iv_my_prize))
            }
        }
    }
}
