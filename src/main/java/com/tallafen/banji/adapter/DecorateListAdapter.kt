/*
 * Shows stores as rows with a logo, name, three sub-scores, an overall score with a star bar, and
 * a flow of service tags. A tap on a row passes its ShopListDataX to itemClick. itemClick can be
 * set through itemCallBack or directly, since it is public.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.ShopListDataX
import com.tallafen.banji.widget.RatingBar
import com.bmc.banji.R
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class DecorateListAdapter(context: Context) : CommonAdapter<ShopListDataX>(context) {
    var itemClick: ((ShopListDataX) -> Unit)? = null
    fun itemCallBack(itemClick: ((ShopListDataX) -> Unit)?) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: ShopListDataX?, position: Int) {
        if (null != holder && t != null) {
            // The listener reads itemClick when the tap happens, so a callback assigned after
            // binding still takes effect.
            holder.itemView.setOnClickListener {
                itemClick?.invoke(t)
            }
            Glide.with(mContext).load(t.store_logo).into(holder.getView<ImageView>(R.id.iv_img))
            holder.setText(R.id.tv_name, t.store_name)
            holder.setText(
                R.id.tv_content,
                "设计" + t.store_product_score + " | " + "服务" + t.store_service_score + " | " + "施工" + t.store_delivery_score
            )
            // A null store_score falls back to "0", so the text reads "0分". A score of "4.5" reads
            // "4.5分".
            holder.setText(R.id.tv_grade, (t.store_score?: "0") + "分")
            // toMutableList copies business_service, so the tag adapter never holds the bean's own
            // list. A null business_service passes null as the data.
            val tagAdapter: TagAdapter<String> = MyTagAdapter(mContext, t.business_service?.toMutableList()
            )
            holder.getView<TagFlowLayout>(R.id.tfl_list).adapter = tagAdapter
            // Uses the same fallback as the text, so "4.5" gives a rating of 4.5f and null gives
            // 0f. A score string that isn't a number would make toFloat throw
            // NumberFormatException.
            holder.getView<RatingBar>(R.id.rb_grade).setStar((t.store_score?: "0").toFloat())
        }
    }

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_decorate_list_layout
    }

    /**
     * Turns each service string into a TextView tag for the TagFlowLayout.
     */
    private class MyTagAdapter(
        val context: Context,
        datas: MutableList<String>?
    ) : TagAdapter<String>(datas) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            // The root of app_shop_list_service_layout must be a TextView, or the cast throws. It
            // is inflated without a parent, so its own layout_ attributes are not turned into
            // LayoutParams.
            val view = LayoutInflater.from(context)
                .inflate(com.tallafen.banji.R.layout.app_shop_list_service_layout, null) as TextView
            view.text = t
            return view
        }

    }
}
