/*
 * Binds each HomeGoods item into a list cell: the image and its container take the width in
 * homeItemImage and the item's own height. The cell shows the name, the price and a second amount
 * derived from price and discount, loads the first image with Glide, and opens
 * GoodsDetailsActivity on tap. homeItemImage has to be set before cells are bound. The member
 * level is read from preferences only once, at construction.
 */
package com.tallafen.banji.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.HomeGoods
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.RoundedImageView
import com.bumptech.glide.Glide
import java.math.BigDecimal
import java.math.RoundingMode

class HomeGoodStuffAdapter(val viewable: Viewable) : CommonAdapter<HomeGoods>(viewable.targetActivity as Context) {
    /**
     * Width in pixels given to both the image and its container in every cell; while it is still
     * 0, bound cells get zero width.
     */
    var homeItemImage = 0

    /**
     * 会员等级
     */
    private var memberLevel = -1

    /**
     * Read once here, defaulting to -1 when nothing is stored, so a later change to the stored
     * level isn't seen by this adapter instance.
     */
    init {
        memberLevel = SharePreferencesUtil.getDefaultInt(
            mContext, "USER_VIP_MEMBER_LEVEL", -1
        )
    }

    override fun itemLayoutId() = R.layout.item_home_good_stuff_layout

    override fun convert(holder: ViewHolder?, t: HomeGoods?, position: Int) {
        if (null == holder || null == t) return
        // The cast requires the image's parent to be a RelativeLayout; the params object is
        // changed and then assigned back so the view lays itself out again.
        val layoutParam = holder.getView<RoundedImageView>(R.id.iv_item_stuff_image).layoutParams as RelativeLayout.LayoutParams
        val relativeParam = holder.getView<RelativeLayout>(R.id.ll_item_stuff_layout).layoutParams
        val width = homeItemImage
        val height = t.height
        layoutParam.width = width
        layoutParam.height = height


        holder.getView<RoundedImageView>(R.id.iv_item_stuff_image).layoutParams = layoutParam
        relativeParam.width = width
        holder.getView<RelativeLayout>(R.id.ll_item_stuff_layout).layoutParams = relativeParam
        holder.setText(R.id.iv_item_stuff_title, t.goods_name)
        val stuffPriceTv = holder.getView<TextView>(R.id.iv_item_stuff_price_num)
        stuffPriceTv.text = StringUtil.spanMoneyFontSize(
            mContext, t.min_price, stuffPriceTv.textSize
        )

        val stuffDiscountTv = holder.getView<TextView>(R.id.iv_item_stuff_preferential_num)

        // A null discount or min_price falls back to "0.00" so BigDecimal always gets a number;
        // e.g. min_price "59.90" and discount "10.5" give 49.40 after HALF_UP rounding to two
        // places.
        val disCount = t.discount ?: "0.00"
        val minPrice = t.min_price ?: "0.00"
        viewable.run {
            setTypeFace(stuffPriceTv)
            setTypeFace(stuffDiscountTv)
        }
        // A string BigDecimal can't parse throws NumberFormatException here, during binding.
        stuffDiscountTv.text = StringUtil.spanMoneyFontSize(
            mContext,
            BigDecimal(minPrice).subtract(BigDecimal(disCount)).setScale(2, RoundingMode.HALF_UP).toPlainString(),
            stuffDiscountTv.textSize
        )

        // Only the first image is loaded; with an empty list the view is cleared.
        if (t.img_list.isNotEmpty()) {
            Glide.with(mContext as Activity).load(t.img_list[0])
                .placeholder(R.color.cl_f5f5f5)
                .into(holder.getView<ImageView>(R.id.iv_item_stuff_image))
        } else {
            Glide.with(mContext as Activity).clear(holder.getView<ImageView>(R.id.iv_item_stuff_image))
        }
        // A null monthly_sale_num is shown as 0.
        holder.setText(R.id.tv_home_goods_sale, "月销${t.monthly_sale_num ?: "0"}")
        // The listener is replaced on each bind, so a recycled cell always opens the goods_id of
        // the item it currently shows.
        holder.itemView.setOnClickListener {
            GoodsDetailsActivity.inetentActivity(mContext, t.goods_id)
        }
    }
}
