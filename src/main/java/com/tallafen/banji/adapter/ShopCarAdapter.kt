/*
 * Builds the shopping cart as one row per store (ShopCarTrolley), each holding a nested
 * RecyclerView of that store's goods run by the inner adapter. Selection state lives in the
 * isSelect flags of the beans themselves. Toggling a store copies its flag to all its goods, while
 * toggling one good changes only that good. Both paths call the selectCallBack listener with the
 * store's position so the caller can react. Attribute and quantity taps on a good go to
 * attrCallBack, and the coupon label goes to couponCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ShopCarGoods
import com.tallafen.banji.bean.ShopCarTrolley
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.spanMoneySize
import com.bmc.banji.R
import com.bumptech.glide.Glide

/**
 *  Description ：购物车列表
 *
 */
class ShopCarAdapter(val viewable: Viewable) : CommonAdapter<ShopCarTrolley>(viewable.targetActivity) {

    /**
     * Listeners stay null until set, and every call site uses ?.invoke, so taps on an unset
     * listener do nothing.
     */
    private var selectClick: ((Int) -> Unit)? = null
    private var attrClick: ((ShopCarGoods) -> Unit)? = null
    private var couponClick: ((ShopCarTrolley) -> Unit)? = null

    override fun convert(holder: ViewHolder?, t: ShopCarTrolley?, position: Int) {
        if (holder != null && t != null) {
            holder.setText(R.id.tv_shop_name, t.store_name)
            holder.setImageResource(com.tallafen.banji.R.id.iv_select, if (t.isSelect) com.tallafen.banji.R.mipmap.ic_shop_car_select else com.tallafen.banji.R.mipmap.icon_oval_gray_unselect)

            holder.setOnClickListener(com.tallafen.banji.R.id.iv_select) {
                // A store toggle overrides every good's flag; for example, a store with one of
                // three goods selected becomes fully selected or fully cleared, depending on its
                // own previous flag.
                t.isSelect = !t.isSelect
                for (item in t.goods_list) {
                    item.isSelect = t.isSelect
                }
                this.notifyDataSetChanged()
                selectClick?.invoke(position)
            }
            holder.setOnClickListener(R.id.tv_shop_name) {
                StringUtil.intentStoreDetails(mContext, t.store_template, t.store_id)
            }
            // A new inner adapter and layout manager are made on each bind, and parentPosition
            // records which store row the goods belong to, so taps in the inner list can report
            // it.
            val innerAdapter = ShopCarInnerAdapter(mContext)
            innerAdapter.parentPosition = position
            val rv_list = holder.getView<RecyclerView>(R.id.rv_list)
            rv_list.layoutManager = LinearLayoutManager(mContext)
            rv_list.adapter = innerAdapter
            innerAdapter.dataList = t.goods_list

            // The coupon label shows only when exist_coupon is exactly "1".
            holder.setVisible(R.id.tv_get_coupon, t.exist_coupon == "1")
            holder.setOnClickListener(R.id.tv_get_coupon){
                couponClick?.invoke(t)
            }
        }
    }

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_shop_car_list_layout
    }

    private inner class ShopCarInnerAdapter(context: Context) : CommonAdapter<ShopCarGoods>(context) {

        var parentPosition = -1
        override fun convert(holder: ViewHolder?, t: ShopCarGoods?, position: Int) {
            if (holder != null && t != null) {
                holder.setImageResource(com.tallafen.banji.R.id.iv_select, if (t.isSelect) com.tallafen.banji.R.mipmap.ic_shop_car_select else com.tallafen.banji.R.mipmap.icon_oval_gray_unselect)
                holder.setInVisible(com.tallafen.banji.R.id.tv_gift_bg, t.is_gift == 1)

                holder.itemView.setOnClickListener {
                    // Toggling one good leaves the store's own isSelect flag unchanged; only the
                    // inner list redraws, and the store position goes to the listener.
                    t.isSelect = !t.isSelect
                    notifyDataSetChanged()
                    selectClick?.invoke(parentPosition)
                }
                holder.setOnClickListener(com.tallafen.banji.R.id.cl_attr) {
                    attrClick?.invoke(t)
                }
                holder.setOnClickListener(com.tallafen.banji.R.id.tv_num) {
                    attrClick?.invoke(t)
                }

                // Only the first image is shown. Items with no images have the view cleared.
                if (!t.img_list.isNullOrEmpty()) {
                    Glide.with(mContext).load(t.img_list[0]).into(holder.getView<ImageView>(R.id.iv_img))
                } else {
                    Glide.with(mContext).clear(holder.getView<ImageView>(R.id.iv_img))
                }
                // When attribute names exist, they are passed with 、 to StringUtil.join and the
                // result is wrapped in 已选“…”.
                if (!t.attr_name.isNullOrEmpty()) {
                    holder.setInVisible(com.tallafen.banji.R.id.cl_attr, true)
                    holder.setText(com.tallafen.banji.R.id.tv_attr, "已选“" + StringUtil.join("、", t.attr_name) + "”")
                } else {
                    holder.setInVisible(com.tallafen.banji.R.id.cl_attr, false)
                }
                holder.setText(R.id.tv_name, t.goods_name)
                holder.setText(com.tallafen.banji.R.id.tv_num, t.sale_num.toString())
                holder.setText(com.tallafen.banji.R.id.tv_brand, "品牌：" + t.brand_name)
                val tv_money = holder.getView<TextView>(R.id.tv_money)
                // The price text is the yuan prefix from resources followed by total_price, passed
                // to spanMoneySize with 14, and then styled with the viewable's typeface.
                tv_money.text = spanMoneySize(mContext, mContext.getString(com.tallafen.banji.R.string.yuan) + t.total_price, 14)
                viewable.setTypeFace(tv_money)
            }
        }

        override fun itemLayoutId(): Int {
            return com.tallafen.banji.R.layout.item_shop_car_inner_list_layout
        }

    }


    fun couponCallBack(couponClick: ((ShopCarTrolley) -> Unit)? = null){
        this.couponClick = couponClick
    }


    fun selectCallBack(selectClick: ((Int) -> Unit)? = null){
        this.selectClick = selectClick
    }


    fun attrCallBack(attrClick: ((ShopCarGoods) -> Unit)? = null){
        this.attrClick = attrClick
    }


}
