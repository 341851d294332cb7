/*
 * Binds one store entry: logo through Glide, name, score, distance, main business, address,
 * service tags, review text, coupon tags and a seckill marker. Most of these parts are shown or
 * hidden depending on whether their data is present. A row tap opens store details through
 * StringUtil with the store template and id, while a tap on tv_more hands the entry to the
 * callback set by localCallBack. Service and coupon strings fill two TagFlowLayouts through
 * private TagAdapters that inflate one TextView per string.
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
import com.tallafen.banji.utils.StringUtil
import com.bmc.banji.R
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class LocalAdapter(context: Context) : CommonAdapter<ShopListDataX>(context) {
    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_local_list_layout

    override fun convert(holder: ViewHolder?, t: ShopListDataX?, position: Int) {
        if (holder == null || t == null) return

        //店铺logo
        Glide.with(mContext).load(t.store_logo).into(holder.getView(R.id.iv_img) as ImageView)
        //名字
        holder.setText(R.id.tv_name, t.store_name)
        //累计评分
        holder.setText(R.id.tv_grade, "${t.store_score} 分")
        //距离
        holder.setText(R.id.tv_distance, "${t.distance ?: "0"} km")
        // A null distance produces "0 km" on the line above. This line then hides the label
        // whenever distance is null or blank, so that fallback text is never shown.
        holder.setInVisible(R.id.tv_distance, !t.distance.isNullOrBlank())
        //主营
        holder.setText(R.id.tv_content, "主营：${t.store_main_business ?: ""}")
        // The text uses "" when there is no main business, but the label is hidden whenever the
        // value is blank, so a bare "主营：" never appears.
        holder.setVisible(R.id.tv_content, !t.store_main_business.isNullOrBlank())

        //地址
        holder.setText(R.id.tv_address, t.store_address)
        //服务
        holder.setInVisible(com.tallafen.banji.R.id.view_line, !t.service.isNullOrEmpty())
        holder.setVisible(R.id.tfl_list, !t.service.isNullOrEmpty())
        // A new tag adapter is built on every bind from a copy of the service list. When the list
        // is null or empty, no adapter is set and the layout is only hidden.
        if (!t.service.isNullOrEmpty()) {
            (holder.getView(R.id.tfl_list) as TagFlowLayout).adapter =
                MyTagAdapter(mContext, t.service.toMutableList())
        }

        //评价
        holder.setText(R.id.tv_evaluate, t.comment)
        //只有评价内容为空时, 灰色背景view view不可见
        holder.setInVisible(R.id.tv_evaluate, !t.comment.isNullOrBlank())


        holder.itemView.setOnClickListener {
            // Store details need both store_template and store_id from the entry.
            StringUtil.intentStoreDetails(mContext, t.store_template, t.store_id)
        }

        // listCoupon is the same reference as t.coupon_list, so the two visibility checks below
        // always agree.
        val listCoupon = t.coupon_list
        //选择优惠券 若优惠券列表为空, 不显示"选择优惠券"
        holder.setVisible(com.tallafen.banji.R.id.tv_more, !t.coupon_list.isNullOrEmpty())
        //优惠券列表
        holder.setVisible(com.tallafen.banji.R.id.tfl_coupon_list, !listCoupon.isNullOrEmpty())

        // Each coupon becomes a one-element list that flatMap joins, giving one coupon_comment per
        // coupon. Two coupons give two strings. A null coupon_list gives null.
        val collections = t.coupon_list?.flatMap { arrayListOf(it.coupon_comment) }

        // Comparing with true treats a null result as false, so no coupon adapter is set when
        // coupon_list is missing or empty.
        if (collections?.isNotEmpty() == true) {
            val adaper = MyCouponAdaper(mContext, collections.toMutableList())
            (holder.getView(com.tallafen.banji.R.id.tfl_coupon_list) as TagFlowLayout).adapter = adaper
        }
        //秒杀标签
        holder.setVisible(R.id.tv_spike_bg, t.is_seckill == 1)

        //点击更多优惠券
        holder.setOnClickListener(com.tallafen.banji.R.id.tv_more) {
            itemClick?.invoke(t)
        }
    }

    private var itemClick: ((ShopListDataX) -> Unit)? = null
    fun localCallBack(
        itemClick: ((ShopListDataX) -> Unit)?
    ) {
        this.itemClick = itemClick
    }

    /**
     * Inflates the service layout with no parent for each string and uses the string as its text.
     * The layout's root must be a TextView, or the cast throws.
     */
    private class MyTagAdapter(val context: Context, datas: List<String>) : TagAdapter<String>(datas) {
        override fun getView(parent: FlowLayout, position: Int, t: String): View {

            return (LayoutInflater.from(context)
                .inflate(com.tallafen.banji.R.layout.app_local_shop_service_list_layout, null) as TextView).apply {
                text = t
            }
        }
    }

    /**
     * Works the same way as MyTagAdapter but inflates the coupon layout, so each coupon comment
     * becomes its own tag.
     */
    private class MyCouponAdaper(val context: Context, datas: List<String>) : TagAdapter<String>(datas) {
        override fun getView(parent: FlowLayout, position: Int, t: String): View {

            return (LayoutInflater.from(context).inflate(com.tallafen.banji.R.layout.app_shop_list_coupon_layout, null) as TextView).apply {
                text = t
            }
        }
    }
}
