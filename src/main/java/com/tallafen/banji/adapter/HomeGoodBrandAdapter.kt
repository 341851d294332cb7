/*
 * Shows each HomeBrand as a logo with 8dp rounded corners and opens GoodsListActivity for that
 * brand when tapped, with no callback to the host.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsListActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.HomeBrand
import com.tallafen.banji.utils.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class HomeGoodBrandAdapter(context: Context): CommonAdapter<HomeBrand>(context) {


    override fun itemLayoutId(): Int {
        return R.layout.item_home_good_brand_layout
    }

    override fun convert(holder: ViewHolder?, t: HomeBrand?, position: Int) {
        if(holder != null && t != null) {

            // DisplayUtils.dp2px turns the 8dp radius into pixels for RoundedCorners, so the
            // corner size follows screen density.
            Glide.with(mContext).load(t.brand_img).apply(RequestOptions.bitmapTransform(RoundedCorners(
                DisplayUtils.dp2px(mContext,8F))).placeholder(R.color.cl_f5f5f5)).into(holder.getView(R.id.iv_home_brand))


            holder.itemView.setOnClickListener {
                // Only brand_id comes from the item; the other arguments are fixed for every
                // brand.
                GoodsListActivity.intentActivity(mContext,null,-1,-1,null,t.brand_id,"",false)

            }
        }
    }



}
