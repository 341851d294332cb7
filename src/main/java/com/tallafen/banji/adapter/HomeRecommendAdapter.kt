/*
 * Binds HomeRecommendList items into list cells, using the same sizing scheme as the goods list.
 * The image and its container get the width from homeItemImage and the item's own height, then the
 * name and image are filled in. Taps pass the item to a callback registered through
 * homeRecommendCallBack.
 */
package com.tallafen.banji.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.HomeRecommendList
import com.tallafen.banji.widget.RoundedImageView
import com.bumptech.glide.Glide

class HomeRecommendAdapter(viewable: Viewable) :
    CommonAdapter<HomeRecommendList>(viewable.targetActivity as Context) {
    override fun itemLayoutId() = R.layout.item_home_recommend_layout
    /**
     * Width in pixels applied to every cell's image and container; it must be set before binding,
     * because 0 gives zero-width cells.
     */
    var homeItemImage = 0

    /**
     * Looked up at click time, so registering it after items are bound still works; null leaves
     * taps with no effect.
     */
    private var itemClick: ((HomeRecommendList) -> Unit)? = null

    /**
     * 点击回调
     */
    fun homeRecommendCallBack(
        itemClick: ((HomeRecommendList) -> Unit)? = null
    ) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: HomeRecommendList?, position: Int) {
        if (holder == null || t == null) return
        // Requires the image's parent to be a RelativeLayout; the width and height set below take
        // effect when the params are assigned back.
        val layoutParam =
            holder.getView<RoundedImageView>(R.id.iv_item_recommend_image).layoutParams
                    as RelativeLayout.LayoutParams
        val relativeParam = holder.getView<RelativeLayout>(R.id.ll_item_recommend_layout).layoutParams
        val width = homeItemImage
        val height = t.height
        layoutParam.width = width
        layoutParam.height = height


        holder.getView<RoundedImageView>(R.id.iv_item_recommend_image).layoutParams = layoutParam
        relativeParam.width = width
        holder.getView<RelativeLayout>(R.id.ll_item_recommend_layout).layoutParams = relativeParam
        holder.setText(R.id.iv_item_recommend_title, t.name)

        Glide.with(mContext as Activity)
            .load(t.img)
            .placeholder(R.color.cl_f5f5f5)
            .into(holder.getView<ImageView>(R.id.iv_item_recommend_image))

        // Replaced on each bind, so a recycled cell reports the item it currently shows.
        holder.itemView.setOnClickListener {
            itemClick?.run {
                invoke(t)
            }
        }
    }
}
