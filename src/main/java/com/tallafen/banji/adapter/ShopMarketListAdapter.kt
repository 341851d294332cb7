/*
 * Binds each marketing activity record to a list row. The row shows the activity and store name, a
 * start–end time span, an icon picked by activity_type, and a sign-up button. The button opens the
 * screen for that same type. activity_type is matched in two separate when blocks, one for the
 * icon and one on click, so a new type has to be added to both.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.activity.MarketingGoldenEggActivity
import com.tallafen.banji.activity.MarketingRedEnvelopeTreeActivity
import com.tallafen.banji.activity.MarketingTurntableActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.MarketingStoreList
import com.tallafen.banji.utils.TimeUtils
import com.bumptech.glide.Glide

class ShopMarketListAdapter(context: Context) : CommonAdapter<MarketingStoreList>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_shop_market_list_layout
    }

    override fun convert(holder: ViewHolder?, t: MarketingStoreList?, position: Int) {
        holder?.run {
            t?.run {
                setText(R.id.tv_shop_market_title, "$activity_name-$store_name")
                // start_time and end_time are multiplied by 1000 before formatting, so they are
                // read as seconds; for example, 60 becomes 60000 ms.
                setText(
                    R.id.tv_shop_market_time, TimeUtils.milliseconds2String(
                        start_time * 1000,
                        TimeUtils.LIVING_SDF
                    ) + "-" + TimeUtils.milliseconds2String(end_time * 1000, TimeUtils.LIVING_SDF)
                )
                // Any activity_type not listed here yields 0, which names no drawable, so that row
                // gets no type-specific icon.
                val resourceId = when (activity_type) {
                    "golden_egg" -> R.mipmap.market_icon_1
                    "turntable" -> R.mipmap.market_icon_2
                    "packet_tree" -> R.mipmap.market_icon_3
                    else -> 0
                }
                Glide.with(mContext)
                    .load(resourceId)
                    .placeholder(R.color.cl_f5f5f5)
                    .into(holder.getView<ImageView>(R.id.iv_shop_market_img))

                // The click listener rereads activity_type, and an unlisted type matches no
                // branch, so tapping does nothing.
                setOnClickListener(R.id.tv_shop_market_sign_btn) {
                    when (activity_type) {
                        "golden_egg" -> MarketingGoldenEggActivity.intentActivity(mContext, activity_id)
                        "turntable" -> MarketingTurntableActivity.intentActivity(mContext, activity_id)
                        "packet_tree" -> MarketingRedEnvelopeTreeActivity.intentActivity(mContext, activity_id)
                    }
                }
            }
        }
    }
}
