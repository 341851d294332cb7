/*
 * Binds GoodsListGoods rows in a goods list with a gift marker, brand, spec and model, store name,
 * price, monthly sales and first image. Two separate callbacks handle the add-to-cart button and
 * the row itself. The member level is read from shared preferences once, in init, and together
 * with each item's discount mark it decides whether a savings line shows.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.GoodsListGoods
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.spanMoneySize
import com.bumptech.glide.Glide

class GoodsListAdapter(val viewable: Viewable) : CommonAdapter<GoodsListGoods>(viewable.getTargetActivity() as Context) {
    private var itemClick: ((GoodsListGoods) -> Unit)? = null
    private var addClick: ((GoodsListGoods) -> Unit)? = null
    /**
     * A value of -1 hides the savings line for every row.
     */
    private var memberLevel = -1

    fun itemCallBack(itemClick: ((GoodsListGoods) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    fun addCallBack(addClick: ((GoodsListGoods) -> Unit)? = null) {
        this.addClick = addClick
    }

    init {
        memberLevel = SharePreferencesUtil.getInt(viewable.getTargetActivity() as Context, "USER_VIP_MEMBER_LEVEL")
    }

    override fun itemLayoutId() = R.layout.item_goods_list_layout

    override fun convert(holder: ViewHolder?, t: GoodsListGoods?, position: Int) {
        holder?.let {
            t?.let { info ->
                holder.setInVisible(R.id.tv_gift_bg, info.is_gift == 1)
                holder.setText(com.bmc.banji.R.id.tv_name, info.goods_name)
                holder.setText(R.id.tv_brand, "品牌：" + info.brand_name)
                // Specification and model are joined with a vertical bar, for example 规格：A | B.
                holder.setText(R.id.tv_specification_and_model, "规格：" + info.specification + " | " + info.model)
                holder.setText(com.bmc.banji.R.id.tv_shop_name, info.store_name)
                holder.getView<TextView>(com.bmc.banji.R.id.tv_money).let { view ->
                    view.text = mContext.spanMoneySize(mContext.getString(R.string.yuan) + info.min_price, 12)
                    viewable.setTypeFace(view)
                }
                holder.setText(com.bmc.banji.R.id.tv_goods_monthly_name, "月销" + info.monthly_sale_num)
                // Clearing when there are no images stops a recycled row from showing the previous
                // item's picture.
                if (!info.img_list.isNullOrEmpty()) {
                    Glide.with(mContext).load(info.img_list[0]).into(holder.getView<ImageView>(com.bmc.banji.R.id.iv_img))
                } else {
                    Glide.with(mContext).clear(holder.getView<ImageView>(com.bmc.banji.R.id.iv_img))
                }
                // The savings text and typeface are set only when the line will show.
                if (0 != info.discount_mark && -1 != memberLevel) {
                    holder.getView<TextView>(com.bmc.banji.R.id.tv_sheng_money).let {
                        val discount = info.discount//省了这么多
                        it.text = mContext.spanMoneySize("省:" + mContext.getString(R.string.yuan) + discount, 8)
                        viewable.setTypeFace(holder.getView<TextView>(com.bmc.banji.R.id.tv_sheng_money))
                    }
                }

                // Uses the same two conditions as the block above, so visibility always matches
                // whether the text was set in this pass.
                holder.setInVisible(
                    com.bmc.banji.R.id.tv_sheng_money, (0 != info.discount_mark && -1 != memberLevel)

                )
                // The add button reports through addClick and the rest of the row through
                // itemClick; both receive the item bound in this pass.
                holder.setOnClickListener(R.id.iv_add_shop_car) {
                    addClick?.let { it(info) }
                }
                holder.itemView.setOnClickListener {
                    itemClick?.let { it(info) }
                }
            }
        }
    }
}
