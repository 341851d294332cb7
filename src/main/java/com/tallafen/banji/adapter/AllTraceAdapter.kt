/*
 * Lists tracked actions of followed people. Each row shows a formatted time and an HTML-styled
 * sentence built from the item's content: the action, the goods name quoted in orange, and the
 * price in red after a yuan sign. Rows whose content is null are cleared instead.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.text.Html
import android.widget.TextView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.AllTraceDataX
import com.tallafen.banji.utils.TimeUtils
import com.bmc.banji.R

/**
 * @Description：关注人项目跟踪
 */
class AllTraceAdapter(context: Context) : CommonAdapter<AllTraceDataX>(context) {

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_customer_manager_inner_list_layout
    }

    override fun convert(holder: ViewHolder?, t: AllTraceDataX?, position: Int) {
        if (holder != null && t != null) {
            // Items without content show empty fields.
            if (t.content == null) {
                holder.setText(R.id.tv_time, "")
                (holder.getView(R.id.tv_content) as TextView).setText("")
                // Returns before the formatting below, which dereferences content with !!.
                return
            }

            // unix_time is treated as seconds and scaled by 1000 to milliseconds before formatting
            // with INVITE_SDF.
            holder.setText(R.id.tv_time, TimeUtils.milliseconds2String(t.content!!.unix_time * 1000, TimeUtils.INVITE_SDF))

            (holder.getView(R.id.tv_content) as TextView).setText(
                Html.fromHtml( t.content!!.action + "<font color=#ff8533>“" + t.content!!.goods_name + "”</font>，总价 <font size=11px color=#ff5642>¥</font><font color=#ff5642 size=14px>"+t.content!!.price+"</font>"))


        }
    }
}
