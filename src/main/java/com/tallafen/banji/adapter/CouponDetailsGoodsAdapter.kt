/*
 * Binds goods attached to a coupon's details. Each row shows goods_name and, through Glide, the
 * first entry of img_list in its ImageView.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CouponDetailsGood
import com.bumptech.glide.Glide

class CouponDetailsGoodsAdapter(context: Context) :
    CommonAdapter<CouponDetailsGood>(context) {

    override fun itemLayoutId() = R.layout.item_coupon_details_goods_layout

    override fun convert(holder: ViewHolder?, t: CouponDetailsGood?, position: Int) {
        holder?.apply {
            t?.apply {
                // Only the first image is loaded. With a null or empty list no load is made, and
                // the ImageView is cleared.
                if (!img_list.isNullOrEmpty()){
                    // Glide.with(mContext) ties the load to that context's lifecycle, and into
                    // replaces any earlier request on the same ImageView, so a recycled row does
                    // not end up showing the previous item's image.
                    Glide.with(mContext)
                        .load(img_list!![0])
                        .into(getView<ImageView>(R.id.iv_coupon_goods))
                } else {
                    getView<ImageView>(R.id.iv_coupon_goods).let {
                        // Clearing first cancels a request still pending from the view's previous
                        // item, so a late load cannot fill in an item that has no images.
                        Glide.with(mContext).clear(it)
                        it.setImageDrawable(null)
                    }
                }
                setText(R.id.tv_coupon_goods_name, goods_name)
            }
        }
    }

}
