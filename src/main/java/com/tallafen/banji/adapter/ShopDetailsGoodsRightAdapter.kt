/*
 * Binds category sections, each with a title and a two-column grid of goods built by the private
 * inner adapter. Each outer bind creates a fresh inner adapter and grid layout manager and fills
 * it from the section's goods_list. Inner rows show the first image, the name and the price, plus
 * a saving label that depends on the stored member level and the item's discount_mark. Taps on
 * inner goods go to the callback set through goodsRightCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.GoodsListGoods
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.spanMoneySize
import com.bmc.banji.R
import com.bumptech.glide.Glide

class ShopDetailsGoodsRightAdapter(val viewable: Viewable) :
    CommonAdapter<GoodsListGoods>(viewable.targetActivity) {

    /**
     * This is read by the inner adapter's click listener, so taps on goods do nothing until
     * goodsRightCallBack sets it.
     */
    private var itemClick: ((data: GoodsListGoods) -> Unit)? = null

    /**
     * This is read once when the adapter is constructed, with -1 as the default when nothing is
     * stored. A level stored later is not picked up by this instance.
     */
    private var memeberLeval =
        SharePreferencesUtil.getDefaultInt(mContext, "USER_VIP_MEMBER_LEVEL", -1)

    //商品点击
    fun goodsRightCallBack(itemClick: ((data: GoodsListGoods) -> Unit)) {
        this.itemClick = itemClick
    }


    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_shop_details_goods_right_layout

    override fun convert(holder: ViewHolder?, t: GoodsListGoods?, position: Int) {
        if (holder == null || t == null) {
            return
        }

        // A new inner adapter is made on every bind, so a recycled row replaces the previous
        // grid's adapter instead of reusing it.
        val adapter = ShopDetailsGoodsInnerAdapter(mContext)
        val rvList = holder.getView(R.id.rv_list) as RecyclerView
        rvList.layoutManager = GridLayoutManager(mContext, 2)
        rvList.adapter = adapter
        // The inner grid does not scroll on its own, which leaves scrolling to the enclosing list.
        rvList.isNestedScrollingEnabled = false
        rvList.setHasFixedSize(true)
        rvList.isFocusableInTouchMode = false

        holder.setText(R.id.tv_title, t.cate_name)
        // When goods_list is null the new adapter gets no data, so the grid stays empty.
        t.goods_list?.let { adapter.setDataList(it) }

    }

    /**
     * Declared inner so it can read memeberLeval, itemClick and viewable from the outer adapter.
     */
    private inner class ShopDetailsGoodsInnerAdapter(context: Context) :
        CommonAdapter<GoodsListGoods>(context) {
        override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_shop_details_goods_right_inner_layout

        override fun convert(holder: ViewHolder?, t: GoodsListGoods?, position: Int) {
            if (holder == null || t == null) {
                return
            }
            // Only the first entry of img_list is loaded, and a null or empty list skips the Glide
            // call.
            if (!t.img_list.isNullOrEmpty()) {
                Glide.with(mContext).load(t.img_list[0]).into(holder.getView(R.id.iv_img) as ImageView)
            }
            holder.setText(R.id.tv_name, t.goods_name)

            (holder.getView(R.id.tv_money) as TextView).text =
                spanMoneySize(mContext,
                    mContext.getString(com.tallafen.banji.R.string.yuan) + "${t.min_price}",
                    12
                )
            viewable.setTypeFace(holder.getView(R.id.tv_money) as TextView)

            // The saving text is set only under the same condition that makes the label visible
            // below. For example, level 2 with discount_mark 1 fills and shows it, while level -1
            // or discount_mark 0 does neither.
            if (memeberLeval != -1 && t.discount_mark != 0) {
                (holder.getView(R.id.tv_sheng_money) as TextView).text =
                    spanMoneySize(mContext,
                        "省:${mContext.getString(com.tallafen.banji.R.string.yuan)}${t.discount}",
                        8
                    )
                viewable.setTypeFace(holder.getView(R.id.tv_sheng_money) as TextView)
            }
            //当会员等级为-1的时候，或者是否打折为0的时候 不显示会员价格

            holder.setInVisible(R.id.tv_sheng_money,!(memeberLeval == -1||t.discount_mark == 0))

            holder.itemView.setOnClickListener {
                itemClick?.invoke(t)
            }
        }
    }
}
