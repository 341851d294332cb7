/*
 * Binds navigation activity entries into rows, each with an image and a title. It hides the
 * divider on the last row and passes taps to a callback registered through homeMarketCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.HomeNavigationActivity
import com.bumptech.glide.Glide

class HomeMarketAdapter(val viewable: Viewable) :
    CommonAdapter<HomeNavigationActivity>(viewable.targetActivity as Context) {
    override fun itemLayoutId() = R.layout.item_home_market_layout

    /**
     * Read when a click happens, not when a row is bound, so a callback set after binding still
     * reaches rows already on screen; null makes taps do nothing.
     */
    private var itemClick: ((HomeNavigationActivity) -> Unit)? = null

    /**
     * 活动点击回调
     */
    fun homeMarketCallBack(
        itemClick: ((HomeNavigationActivity) -> Unit)? = null
    ) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: HomeNavigationActivity?, position: Int) {
        if (null == holder || null == t) return
        Glide.with(mContext).load(t.img).placeholder(R.color.cl_f5f5f5)
            .into(holder.getView<ImageView>(R.id.iv_home_market))
        holder.setText(
            R.id.tv_home_market_title,
            t.name
        )
        // Uses the list size at bind time; with 3 items, rows 0 and 1 show the line and row 2
        // hides it.
        holder.setVisible(R.id.view_home_market_line, position != mDatas.size - 1)
        holder.itemView.setOnClickListener {
            itemClick?.run {
                invoke(t)
            }
        }
    }
}
