/*
 * Binds the latest message entries to rows with a title, content and a formatted time, using the
 * same order icon for every row.
 */
package com.tallafen.banji.adapter

import android.content.Context

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.LatestMessage
import com.tallafen.banji.utils.TimeUtils

class MessageCenterNoChatAdapter(context: Context) : CommonAdapter<LatestMessage>(context) {
    override fun convert(holder: ViewHolder?, t: LatestMessage?, position: Int) {
        if (holder == null || t == null)return
        holder.setText(R.id.tv_message_title,t.title)
        holder.setText(R.id.tv_message_content,t.content)
        // ctime is multiplied by 1000 before formatting, which treats it as seconds. For example,
        // 1,700 becomes 1,700,000 milliseconds.
        holder.setText(R.id.tv_message_time,TimeUtils.getFormatNumberString(t.ctime*1000))
        holder.setImageResource(R.id.iv_message_icon,R.mipmap.im_order_icon)
    }

    override fun itemLayoutId(): Int = R.layout.item_message_center_layout
}
