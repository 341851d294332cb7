/*
 * Binds shop rows from ShopListDataX, mapping optional fields to text with placeholders and
 * showing or hiding their views from null or blank checks. Service strings and coupon comments
 * each feed a TagFlowLayout through the two private TagAdapter subclasses, which inflate one
 * TextView per tag. Tapping a row passes its data to the callback set through itemCallBack.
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
import com.bmc.banji.R
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ShopListAdapter(context: Context) : CommonAdapter<ShopListDataX>(context) {

    private var itemClick: ((data: ShopListDataX) -> Unit)? = null

    fun itemCallBack(itemClick: ((data: ShopListDataX) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: ShopListDataX?, position: Int) {
        if (holder == null || t == null) {
            return
        }

        // service is copied into a new mutable list for the tag adapter. An empty list gives no
        // tags, and the same emptiness drives view_line below.
        val adapter = MyTagAdapter(mContext,t.service.toMutableList())
        (holder.getView(R.id.tfl_list) as TagFlowLayout).adapter = adapter
        Glide.with(mContext).load(t.store_logo).into(holder.getView(R.id.iv_img) as ImageView)
        holder.setText(R.id.tv_name, t.store_name)
        // A null business leaves only the prefix as text, but the visibility check on the next
        // line hides the view in that case.
        holder.setText(R.id.tv_content, "主营：${t.store_main_business ?: ""}")
        holder.setVisible(R.id.tv_content, !t.store_main_business.isNullOrBlank())
        // A null score shows as 0 followed by the unit.
        holder.setText(R.id.tv_grade, "${t.store_score ?: 0}分")
        holder.setText(R.id.tv_address, "${t.store_address}")
        holder.setInVisible(R.id.tv_distance, !t.distance.isNullOrBlank())
        // The text is set even when distance is blank, and a null distance becomes 0km, while
        // visibility follows the blank check above.
        holder.setText(R.id.tv_distance, "${t.distance ?: 0}km")
        holder.setInVisible(R.id.tv_evaluate, !t.comment.isNullOrBlank())
        holder.setText(R.id.tv_evaluate, "“${t.comment}”")
        holder.setInVisible(com.tallafen.banji.R.id.view_line, t.service.isNotEmpty())
        holder.itemView.setOnClickListener {
            itemClick?.invoke(t)
        }

        // Both coupon views follow whether coupon_list has entries, and a null list counts as
        // empty.
        val couponList = t.coupon_list
        holder.setVisible(com.tallafen.banji.R.id.tv_more, !couponList.isNullOrEmpty())
        holder.setVisible(com.tallafen.banji.R.id.tfl_coupon_list, !couponList.isNullOrEmpty())

        val couponStr = mutableListOf<String>()
        couponList?.forEach{
            couponStr.add(it.coupon_comment)
        }
        // The coupon adapter is replaced only when there are comments. Otherwise the hidden layout
        // keeps whatever adapter an earlier bind gave it.
        if(couponStr.isNotEmpty()){
            val adaper = MyCouponAdaper(mContext,couponStr.toMutableList())
            (holder.getView(com.tallafen.banji.R.id.tfl_coupon_list) as TagFlowLayout).adapter = adaper
        }

        //是否参加秒杀
        holder.setVisible(R.id.tv_spike_bg, t.is_seckill == 1)
    }

    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_local_list_layout

    /**
     * Inflates app_shop_list_service_layout with no parent and casts the result to TextView, so
     * that layout's root must be a TextView.
     */
    private class MyTagAdapter(val context: Context, datas: MutableList<String>) :
        TagAdapter<String>(datas) {
        override fun getView(parent: FlowLayout?, position: Int, t: String): View {
            val view = LayoutInflater.from(context)
                .inflate(com.tallafen.banji.R.layout.app_shop_list_service_layout, null) as TextView
            view.text = t
            return view
        }
    }

    /**
     * The same pattern applies to coupons: app_shop_list_coupon_layout is inflated without a
     * parent, its root must be a TextView, and its text is the coupon comment.
     */
    private class MyCouponAdaper(val context: Context,datas: MutableList<String>):TagAdapter<String>(datas) {
        override fun getView(parent: FlowLayout?, position: Int, t: String)=
            (LayoutInflater.from(context).inflate(com.tallafen.banji.R.layout.app_shop_list_coupon_layout, null) as TextView).apply {
                text = t
            }

    }
}
