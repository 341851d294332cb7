/*
 * Renders wallet transaction rows. trade_type chooses the description text and icon, trade_channel
 * chooses the channel name inside that text, and income_type decides the sign and colour of the
 * amount. The amount view gets its typeface from the Viewable host, whose activity is also the
 * adapter's context. Tapping a row passes its wallet_detail_id to the callback set through
 * itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BillList
import com.bmc.banji.R

class BillListAdapter(val viewable: Viewable) :
    CommonAdapter<BillList>(viewable.targetActivity as Context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_bill_list_layout
    }

    override fun convert(holder: ViewHolder?, t: BillList?, position: Int) {
        holder?.run {
            if (holder == null || t == null) {
                return
            }
            // For example, trade_type 2 with trade_channel 8 and payee_account "abc" gives
            // "提现到-支付宝账户abc". A channel that is not listed leaves an empty name between the fixed
            // parts of the text.
            when (t.trade_type) {
                1 -> holder.setText(R.id.tv_content, "账户充值-" + when (t.trade_channel) {
                    7 -> "余额"
                    4 -> "支付宝"
                    5 -> "微信"
                    else -> ""
                } + "充值")
                    .setImageResource(R.id.iv_img, R.mipmap.ic_list_recharge)
                2 -> {

                    holder.setText(R.id.tv_content, "提现到-" + when (t.trade_channel) {
                        7 -> "余额"
                        4, 8, 9 -> "支付宝"
                        5, 11, 10 -> "微信"
                        else -> ""
                    } + "账户" + t.payee_account)
                        .setImageResource(R.id.iv_img, R.mipmap.ic_other)
                }

                3 -> {
                    holder.setText(R.id.tv_content, "订单交易-订单编号“${t.order_id}”")
                        .setImageResource(R.id.iv_img, R.mipmap.ic_list_order)
                    // Orders, and refunds (type 5) below, also fill tv_back_to_name with the
                    // payment or refund channel. Channel 7 writes an empty string there.
                    holder.setText(R.id.tv_back_to_name,
                        when (t.trade_channel) {
                            4 -> "支付宝支付"
                            7 -> ""
                            5 -> "微信支付"
                            else -> ""
                        })
                }

                5 -> {
                    // trade_name separates a transaction refund (2) from a bonus refund (3) in the
                    // description text.
                    when (t.trade_name) {
                        2 -> holder.setText(R.id.tv_content, "交易退款-订单编号“${t.order_id}”")
                        3 -> holder.setText(R.id.tv_content, "奖金退款-订单编号“${t.order_id}”")
                    }
                    holder.setText(
                        R.id.tv_back_to_name,
                        when (t.trade_channel) {
                            7 -> ""
                            4 -> "退款至支付宝"
                            5 -> "退款至微信"
                            else -> ""
                        }
                    ).setImageResource(R.id.iv_img, R.mipmap.ic_list_refund)

                }
                4 -> {
                    holder.setText(R.id.tv_content, "推广奖金-订单编号“${t.order_id}”")
                        .setImageResource(R.id.iv_img, R.mipmap.ic_list_promotion)
                }
                8 -> {
                    holder.setText(R.id.tv_content, "营销活动-${t.activity_name}")
                        .setImageResource(R.id.iv_img, R.mipmap.ic_list_marketing)
                }

            }
            // This runs for every row, not only for types 3 and 5, so a recycled row that once
            // showed a channel hides it again.
            holder.setVisible(R.id.tv_back_to_name, t.trade_type == 5 || t.trade_type == 3)
            val tvMoney = getView<TextView>(R.id.tv_money)


            viewable.setTypeFace(tvMoney)
            // income_type 1 shows "+ amount" in cl_ff5642 and 2 shows "- amount" in a85_D9000000.
            // For example, trade_amount 12.5 with income_type 2 reads "- 12.5".
            when (t.income_type) {
                1 -> {
                    tvMoney.text = "+ ${t.trade_amount}"
                    tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.cl_ff5642))
                }
                2 -> {
                    tvMoney.text = "- ${t.trade_amount}"
                    tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.a85_D9000000))
                }
            }
            // The listener is set again on every bind and captures this row's t, so the id it
            // passes always belongs to the bean currently shown.
            itemView.setOnClickListener {
                itemClick?.invoke(t.wallet_detail_id)
            }
            setVisible(R.id.tv_refund, t.status == 4)

        }
    }


    private var itemClick: ((String) -> Unit)? = null
    fun itemCallBack(callBack: ((String) -> Unit)?) {
        itemClick = callBack

    }
}
