/*
 * Lists transaction messages with time, title and content. Rows are styled by read status, and
 * taps are passed to the callback set by itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.MessageTransactionX
import com.tallafen.banji.utils.TimeUtils

class MessageTransactionAdapter(context: Context?) : CommonAdapter<MessageTransactionX>(context) {
    private var itemClick: ((MessageTransactionX,Int) -> Unit)? = null
    fun itemCallBack(itemClick: ((MessageTransactionX,Int) -> Unit)? = null) {
        this.itemClick = itemClick
    }
    override fun convert(holder: ViewHolder?, t: MessageTransactionX?, position: Int) {
        if (holder == null || t == null)return
        // The seconds value is scaled to milliseconds before it is formatted with the pay-order
        // pattern.
        holder.setText(R.id.tv_transaction_time,TimeUtils.milliseconds2String(t.ctime*1000,TimeUtils.PAY_ORDER_SDF))
        holder.setText(R.id.tv_transaction_new_msg_title,t.title)
        holder.setText(R.id.tv_transaction_msg_content,t.content)
        // A status of "0" marks the message as new, which shows the badge, the active icon and
        // darker title text. Any other value, including null, gets the inactive icon and a lighter
        // title.
        holder.setVisible(R.id.iv_transaction_new_msg_status, t.status=="0")
        holder.setImageResource(R.id.iv_transaction_icon, if (t.status=="0") R.mipmap.ic_list_active else R.mipmap.ic_list_inactive)
        holder.setTextColor(R.id.tv_transaction_new_msg_title, if (t.status=="0") ContextCompat.getColor(mContext,R.color.a85_D9000000) else ContextCompat.getColor(mContext,R.color.city_a35_5A000000))
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, so the callback gets the row's current
            // position, or -1 if the row has left the adapter.
            itemClick?.invoke(t,holder.adapterPosition)
        }
    }
    override fun itemLayoutId(): Int = R.layout.item_transaction_message_layout
}
