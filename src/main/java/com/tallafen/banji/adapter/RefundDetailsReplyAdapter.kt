package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.RefundDetail
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils
import com.bumptech.glide.Glide

/**
 * Renders the merchant's reply to a refund request. Status "2" shows the agreed title, hides the
 * refusal group and shows the return address when one is present. Status "3" shows the refusal
 * title, the reason and up to three refusal images. Any other status leaves those views as they
 * were. Every row, whatever its status, gets the store deal time formatted with REFUND_SDF.
 */
class RefundDetailsReplyAdapter(context: Context) : CommonAdapter<RefundDetail>(context) {

    override fun convert(holder: ViewHolder?, t: RefundDetail?, position: Int) {

        if (holder != null && t != null) {
            when (t.status) {
                "2" -> {
                    holder.setText(R.id.tv_refund_details_reply_title, "商家同意退款，款项已退回")
                    holder.setVisible(R.id.group_refund_details_disagree, false)
                    // The agree group is made visible only when an address is present; a blank
                    // address leaves its visibility as it was.
                    if (!StringUtil.isBlank(t.return_goods_address)) {
                        holder.setText(
                            R.id.tv_refund_details_address_content,
                            t.return_goods_address
                        )
                        holder.setVisible(R.id.group_refund_details_agree, true)
                    }
                }
                "3" -> {
                    holder.setText(R.id.tv_refund_details_reply_title, "商家不同意退款")
                    // Refusal details are shown and the agree group with the address is hidden,
                    // the reverse of status "2".
                    holder.setVisible(R.id.group_refund_details_disagree, true)
                    holder.setVisible(R.id.group_refund_details_agree, false)
                    holder.setText(R.id.tv_refund_details_reply_content, t.store_refuse_reason)

                    // Up to three refusal images fill fixed slots in order; slots without an image
                    // are cleared. Any further images are not shown.
                    if (t.store_refuse_img.isNotEmpty()) {
                        Glide.with(mContext).load(t.store_refuse_img[0])
                            .into(holder.getView(R.id.iv_refund_details_reply_one) as ImageView)
                    } else {
                        // Clearing cancels any pending load and empties the slot, so a recycled
                        // row does not keep another reply's image.
                        Glide.with(mContext).clear(holder.getView(R.id.iv_refund_details_reply_one) as ImageView)
                    }
                    if (t.store_refuse_img.size > 1) {
                        Glide.with(mContext).load(t.store_refuse_img[1])
                            .into(holder.getView(R.id.iv_refund_details_reply_two) as ImageView)
                    } else {
                        Glide.with(mContext).clear(holder.getView(R.id.iv_refund_details_reply_two) as ImageView)
                    }
                    if (t.store_refuse_img.size > 2) {
                        Glide.with(mContext).load(t.store_refuse_img[2])
                            .into(holder.getView(R.id.iv_refund_details_reply_three) as ImageView)
                    } else {
                        Glide.with(mContext).clear(holder.getView(R.id.iv_refund_details_reply_three) as ImageView)
                    }
                }
            }

            // store_deal_time is multiplied by 1000 to turn seconds into the milliseconds
            // TimeUtils expects; for example, 60 becomes 60000.
            holder.setText(
                R.id.tv_refund_details_reply_time,
                TimeUtils.milliseconds2String(
                    t.store_deal_time * 1000,
                    TimeUtils.REFUND_SDF
                )
            )
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_refund_details_reply_layout
    }
}
