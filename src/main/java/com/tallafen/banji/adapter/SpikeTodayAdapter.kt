/*
 * Binds flash-sale goods to rows that show the image, the kill price and the sale price struck
 * through. Tapping any row opens SecKillActivity with the single adapter-wide activityId rather
 * than a value from the item.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.activity.SecKillActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.SecKillGoodsBean
import com.bumptech.glide.Glide

class SpikeTodayAdapter(context: Context) : CommonAdapter<SecKillGoodsBean>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_spike_today_layout
    }

    /**
     * All rows share this value, and it is read when a row is tapped rather than when it is bound,
     * so it has to be set before any tap.
     */
    public var activityId = ""

    override fun convert(holder: ViewHolder?, t: SecKillGoodsBean?, position: Int) {
        holder?.run {
            t?.run {
                if (goods_image.isNotEmpty()) {
                    Glide.with(mContext).load(goods_image).into(getView<ImageView>(R.id.iv_spike_avatar))
                }
                setText(R.id.tv_spike_today_money, "¥ $kill_price")
                setText(R.id.tv_spike_today_two_money, "¥ $sale_price")
                // Assigning flags replaces every existing paint flag with exactly strike-through
                // plus anti-alias.
                getView<TextView>(R.id.tv_spike_today_two_money).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or  Paint.ANTI_ALIAS_FLAG
                holder.itemView.setOnClickListener {
                    SecKillActivity.intentActivity(mContext, activityId)
                }
            }
        }
    }
}
