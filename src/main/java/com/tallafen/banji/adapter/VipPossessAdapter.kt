/*
 * Binds rows of purchasable goods: the first image, the price, the name, a brand line, a spec and
 * model line, and a row tap that opens the goods details screen for that item's goods_id.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.VipPossessGoods
import com.tallafen.banji.utils.StringUtil
import com.bumptech.glide.Glide

class VipPossessAdapter(context: Context) : CommonAdapter<VipPossessGoods>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_vip_possess_layout
    }

    override fun convert(holder: ViewHolder?, t: VipPossessGoods?, position: Int) {
        holder?.run {
            if (t != null){
                // Only the first image is shown; with an empty list a null load clears the view to
                // the placeholder.
                if (t.img_list.isNotEmpty()){
                    Glide.with(mContext)
                        .load(t.img_list[0])
                        .placeholder(R.color.cl_f5f5f5)
                        .into(getView<ImageView>(R.id.iv_vip_possess_good_pic))
                } else {
                    Glide.with(mContext)
                        .load(null as String?)
                        .placeholder(R.color.cl_f5f5f5)
                        .into(getView<ImageView>(R.id.iv_vip_possess_good_pic))
                }
                val vip_possess_good_money = getView<TextView>(R.id.tv_vip_possess_good_money)
                // The price span is built from the view's current text size, so the size set in
                // the layout is the base for the formatted amount.
                vip_possess_good_money.text = StringUtil.spanMoneyFontSize(mContext,t.sale_price,vip_possess_good_money.textSize)
                setText(R.id.tv_vip_possess_title,t.goods_name)
                setText(R.id.tv_vip_possess_content,"品牌："+t.brand_name)
                // This builds text such as "规格：A | 型号：B" from specification and model. In Kotlin
                // string concatenation a null field appears as the text null.
                setText(R.id.tv_vip_possess_content_second,"规格："+t.specification+" | 型号："+t.model)
                // A new listener is set on each bind, so a recycled row always opens the goods it
                // currently shows.
                itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        GoodsDetailsActivity.inetentActivity(mContext,t.goods_id)
                    }
                })
            }
        }
    }
}
