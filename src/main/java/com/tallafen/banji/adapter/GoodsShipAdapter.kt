/*
 * Renders each OrderShipGoods as a shipping row where a logistics method, company and tracking
 * number are picked, and reports which of those fields was tapped through the callback from
 * itemCallBack. The item's methodType decides both what the logistics fields show and whether the
 * company and tracking taps are forwarded, so the shown text and the clickability stay in step.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.OrderShipGoods
import com.bumptech.glide.Glide

class GoodsShipAdapter(context: Context) : CommonAdapter<OrderShipGoods>(context) {

    /**
     * Called with the row position and a field code: 0 for the method, 1 for the company, 2 for
     * the tracking number.
     */
    private var itemClick: ((Int, Int) -> Unit)? = null

    fun itemCallBack(itemClick: ((Int, Int) -> Unit)?) {
        this.itemClick = itemClick
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_goods_ship_layout
    }

    override fun convert(holder: ViewHolder?, t: OrderShipGoods?, position: Int) {
        if (holder != null && t != null) {
            // Only the first image URL is used; a null or empty list falls back to an empty
            // string, with the grey colour set as placeholder.
            Glide.with(mContext).load(t.img_list?.firstOrNull() ?: "").placeholder(R.color.cl_f5f5f5)
                .into(holder.getView(R.id.iv_goods_ship_pic))
            holder.setText(R.id.iv_goods_ship_title, t.goods_name)
            // Joins attr_name with commas and appends specification and model after bars, e.g.
            // [red, L] gives 属性:red,L|spec|model; a null list leaves the part before the first bar
            // empty.
            holder.setText(
                R.id.iv_goods_ship_type,
                "属性:${t.attr_name?.joinToString(",") ?: ""}|${t.goods_specification}|${t.goods_model}"
            )
            holder.setText(R.id.iv_goods_ship_num, "数量:${t.real_num ?: ""}")
            holder.setOnClickListener(R.id.ll_goods_ship_logistics_type) {
                itemClick?.invoke(position, 0)
            }
            holder.setOnClickListener(R.id.ll_goods_ship_logistics_company) {
                // Methods 1 and 2 need no company or tracking number, so these taps are dropped;
                // the method field stays tappable for every type.
                if (t.methodType!=1&&t.methodType!=2){
                    itemClick?.invoke(position, 1)
                }
            }
            holder.setOnClickListener(R.id.tv_goods_ship_logistics_code) {
                if (t.methodType!=1&&t.methodType!=2){
                    itemClick?.invoke(position, 2)
                }
            }

            // Values other than 0, 1 and 2 match neither branch, so these views keep the text and
            // colours last bound to the recycled holder.
            when(t.methodType){
                0->{
                    holder.setText(R.id.tv_goods_ship_logistics_type, t.methodName)
                    holder.setText(R.id.tv_goods_ship_logistics_company, t.codeName)
                    holder.setText(R.id.tv_goods_ship_logistics_code, t.tracking_num)
                    holder.setText(R.id.tv_goods_ship_logistics_company_title, "物流公司：")
                    holder.setText(R.id.tv_goods_ship_logistics_code_title, "物流单号：")
                    holder.setTextColor(R.id.tv_goods_ship_logistics_company,ContextCompat.getColor(mContext,R.color.a85_D9000000))
                    holder.setTextColor(R.id.tv_goods_ship_logistics_code,ContextCompat.getColor(mContext,R.color.a85_D9000000))
                    holder.setVisible(R.id.iv_goods_ship_back,true)

                }
                1,2->{
                    holder.setText(R.id.tv_goods_ship_logistics_type, t.methodName)
                    holder.setText(R.id.tv_goods_ship_logistics_company, "无需填写")
                    holder.setText(R.id.tv_goods_ship_logistics_code, "无需填写")
                    holder.setTextColor(R.id.tv_goods_ship_logistics_company,ContextCompat.getColor(mContext,R.color.a25_40000000))
                    holder.setTextColor(R.id.tv_goods_ship_logistics_code,ContextCompat.getColor(mContext,R.color.a25_40000000))
                    holder.setText(R.id.tv_goods_ship_logistics_company_title, "")
                    holder.setText(R.id.tv_goods_ship_logistics_code_title, "")
                    holder.setVisible(R.id.iv_goods_ship_back,false)
                }
            }

            // Hides the divider under the last row only, e.g. with three items position 2 has no
            // line.
            holder.setVisible(R.id.view_goods_shop_line, position != mDatas.size - 1)
        }


    }


}
