/*
 * Binds order rows that wait for settlement, and each row holds its own nested list of goods. On
 * every bind a new inner adapter and a linear layout manager are attached to the row's
 * RecyclerView. Then the order id, status label, time and two money amounts are filled in, and the
 * goods list is handed to the inner adapter last. The Viewable supplies both the activity context
 * and the typeface applied to the money views.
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
import com.tallafen.banji.bean.BillGoods
import com.tallafen.banji.bean.BillList
import com.tallafen.banji.utils.spanMoneySize
import com.tallafen.banji.utils.TimeUtils
import com.bmc.banji.R
import com.bumptech.glide.Glide

/**
 * 名称：WaitToAccountAdapter
 */
class WaitToAccountAdapter(val viewable: Viewable) : CommonAdapter<com.tallafen.banji.bean.BillList>(viewable.targetActivity) {
    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_wait_account_list_layout
    }

    override fun convert(holder: ViewHolder?, t: com.tallafen.banji.bean.BillList?, position: Int) {
        holder?.run {
            // With a null item the method returns early, so the row keeps whatever the recycled
            // holder showed before.
            if (t == null) return
            val innerAdapter = WaitToAccountInnerAdapter(mContext)
            val rvList = getView<RecyclerView>(R.id.rv_list)
            rvList.layoutManager = LinearLayoutManager(mContext)
            rvList.adapter = innerAdapter
            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // outer list.
            rvList.isNestedScrollingEnabled = false
            rvList.setHasFixedSize(true)

            setText(com.tallafen.banji.R.id.tv_id,t.order_id)
            // Order status codes map to labels; for example, 6 and 7 both read as awaiting
            // shipment. Any code not listed shows an empty string.
            setText(com.tallafen.banji.R.id.tv_status,when(t.order_status){
                6,7 -> "待发货"
                8 -> "待收货"
                9 -> "已完成"
                13 -> "已关闭"
                15 -> "待采购"
                16 -> "待支付"
                17 -> "待评价"
                else -> ""
            })
            setText(R.id.tv_time,com.tallafen.banji.utils.TimeUtils.milliseconds2String(t.ctime.times(1000), com.tallafen.banji.utils.TimeUtils.INVITE_SDF))

            val tv_all_money = getView<TextView>(R.id.tv_all_money)
            // The amount gets the yuan string resource as a prefix and is spanned with size 10,
            // for example the prefix plus "12.50".
            tv_all_money.text = com.tallafen.banji.utils.spanMoneySize(mContext,mContext.getString(com.tallafen.banji.R.string.yuan)+t.sale_offer_amount,10)
            viewable.setTypeFace(tv_all_money)

            val tv_money = getView<TextView>(R.id.tv_money)
            tv_money.text = com.tallafen.banji.utils.spanMoneySize(mContext,mContext.getString(com.tallafen.banji.R.string.yuan)+t.arrival_amount,10)
            viewable.setTypeFace(tv_money)

            innerAdapter.setDataList(t.goods_list)
        }
    }

    /**
     * Binds the goods rows inside one order: the first image, the unit price spanned with size 11,
     * the quantity as "x n" and the name.
     */
    private inner class WaitToAccountInnerAdapter(context: Context) : CommonAdapter<com.tallafen.banji.bean.BillGoods>(context) {
        override fun itemLayoutId(): Int {
            return com.tallafen.banji.R.layout.item_wait_to_account_inner_list_layout
        }

        override fun convert(holder: ViewHolder?, t: com.tallafen.banji.bean.BillGoods?, position: Int) {
            holder?.run {
                if (t == null)return
                // With a null or empty img_list no load starts, and the image view is left as it
                // was.
                if (!t.img_list.isNullOrEmpty()){
                    Glide.with(mContext)
                        .load(t.img_list[0])
                        .into(getView<ImageView>(R.id.iv_img))
                }

                val tv_single_money = getView<TextView>(com.tallafen.banji.R.id.tv_single_money)
                tv_single_money.text = spanMoneySize(mContext,mContext.getString(com.tallafen.banji.R.string.yuan)+t.goods_price,11)

                setText(com.tallafen.banji.R.id.tv_num,"x "+t.real_num)
                setText(R.id.tv_name,t.goods_name)
            }
        }

    }
}
