/*
 * Binds a logistics trace timeline where each row gets a dot icon, an optional remark, the station
 * text and the formatted time. Its connector lines and text colours depend on where the row sits
 * in the list. The first row uses a distinct icon and darker text and has no top line. The last
 * row has no bottom line, and every other row has both lines. Whether a row is first or last is
 * judged by comparing position with itemCount on each bind.
 */
package com.tallafen.banji.adapter

import android.content.Context

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.Trace
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils

class LogisticsInfoAdapter(context: Context?) : CommonAdapter<Trace>(context) {
    override fun convert(holder: ViewHolder?, t: Trace?, position: Int) {
        if (holder==null||t==null)return
        holder.setImageResource(R.id.iv_now, if (position == 0) R.mipmap.ic_logistics_info else R.mipmap.ic_logistics_dot)
        // The remark view is hidden when the remark is blank. Its text is still set, with null
        // shown as empty.
        holder.setVisible(R.id.tv_logistics_title,!StringUtil.isBlank(t.Remark))
        holder.setText(R.id.tv_logistics_title,t.Remark?:"")
        holder.setText(R.id.tv_logistics_address,t.AcceptStation)
        // A missing AcceptTime is formatted as 0 milliseconds.
        holder.setText(R.id.tv_logistics_time,TimeUtils.milliseconds2String(t.AcceptTime?:0L,TimeUtils.LOGISTICS_SDF))
        if(position==0){
            holder.setVisible(R.id.view_logistics_top_line,false)
            // A one-item list is both first and last, so this hides the bottom line too. With
            // three items, row 0 shows it.
            holder.setVisible(R.id.view_logistics_bottom_line,position!=itemCount-1)
            holder.setTextColor(R.id.tv_logistics_title,ContextCompat.getColor(mContext,R.color.a85_D9000000))
            holder.setTextColor(R.id.tv_logistics_address,ContextCompat.getColor(mContext,R.color.a85_D9000000))
            holder.setTextColor(R.id.tv_logistics_time,ContextCompat.getColor(mContext,R.color.a50_80000000))
        }else if(position==itemCount-1){
            holder.setVisible(R.id.view_logistics_bottom_line,false)
            holder.setVisible(R.id.view_logistics_top_line,true)
            holder.setTextColor(R.id.tv_logistics_title,ContextCompat.getColor(mContext,R.color.a25_40000000))
            holder.setTextColor(R.id.tv_logistics_address,ContextCompat.getColor(mContext,R.color.a25_40000000))
            holder.setTextColor(R.id.tv_logistics_time,ContextCompat.getColor(mContext,R.color.a25_40000000))
        }else{
            holder.setVisible(R.id.view_logistics_bottom_line,true)
            holder.setVisible(R.id.view_logistics_top_line,true)
            holder.setTextColor(R.id.tv_logistics_title,ContextCompat.getColor(mContext,R.color.a25_40000000))
            holder.setTextColor(R.id.tv_logistics_address,ContextCompat.getColor(mContext,R.color.a25_40000000))
            holder.setTextColor(R.id.tv_logistics_time,ContextCompat.getColor(mContext,R.color.a25_40000000))
        }

    }

    override fun itemLayoutId(): Int =R.layout.item_logistics_info_layout
}
