/*
 * Binds recommended goods: the first image, the name, a price line and a "省" saving line, both
 * styled through spanMoneySize. Typefaces come from the Viewable, which also supplies the Activity
 * used as context. The saving line appears only when the stored member level is not -1 and the
 * goods carry a non-zero discount_mark. Row taps pass the goods to the callback set by
 * itemCallBack.
 */
package com.tallafen.banji.adapter

import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.RecommendShopGoods
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.spanMoneySize
import com.bmc.banji.R
import com.bumptech.glide.Glide

class LocalGoodShopAdapter(val viewable: Viewable) : CommonAdapter<RecommendShopGoods>(viewable.getTargetActivity()) {
    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_local_good_shop_layout

    /**
     * Read once when the adapter is created. A level saved later is not seen by this adapter.
     */
    private var memberLevel = SharePreferencesUtil.getInt(mContext, "USER_VIP_MEMBER_LEVEL")

    override fun convert(holder: ViewHolder?, t: RecommendShopGoods?, position: Int) {
        if (holder == null || t == null) return

        // Only the first image is loaded. With a null or empty list the ImageView is left
        // untouched, so a recycled row keeps its earlier image.
        if (!t.img_list.isNullOrEmpty()) {
            Glide.with(mContext).load(t.img_list?.get(0)).into(holder.getView(R.id.iv_img) as ImageView)
        }
        holder.setText(R.id.tv_name, t.goods_name)

        //订金/价格
        (holder.getView(com.tallafen.banji.R.id.tv_price) as TextView).apply {
            // The text is the yuan string resource followed by min_price, and 12 is passed to
            // spanMoneySize as the size argument.
            text = spanMoneySize(mContext, mContext.getString(com.tallafen.banji.R.string.yuan) + t.min_price, 12)
            viewable.setTypeFace(this)
        }

        // tv_money only gets a typeface here; no text is set for it in this method.
        viewable.setTypeFace(holder.getView(R.id.tv_money) as TextView)
        viewable.setTypeFace(holder.getView(R.id.tv_sheng_money) as TextView)

        (holder.getView(R.id.tv_sheng_money) as TextView).apply {
            text = spanMoneySize(
                mContext,
                "省:" + mContext.getString(com.tallafen.banji.R.string.yuan) + t.discount, 9
            )
            viewable.setTypeFace(this)
        }
        // Both conditions must hold for the saving line to show. For example, member level 2 with
        // discount_mark 0 hides it, and level -1 hides it whatever the mark is.
        holder.setInVisible(R.id.tv_sheng_money,
            memberLevel != -1 && t.discount_mark != 0
        )

        holder.itemView.setOnClickListener {
            itemClick?.invoke(t)
        }
    }

    private var itemClick: ((RecommendShopGoods) -> Unit)? = null
    fun itemCallBack(
        itemClick: ((RecommendShopGoods) -> Unit)? = null
    ) {
        this.itemClick = itemClick
    }
}
