/*
 * Renders one customer activity log entry: a time formatted from unix_time and an HTML line built
 * from the action and goods name. The line also gets a total price whenever the action contains
 * "买".
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.text.Html
import android.widget.TextView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CustomerManagerLog
import com.tallafen.banji.utils.TimeUtils
import com.bmc.banji.R

class CusManagerInnerAdapter(context: Context) : CommonAdapter<CustomerManagerLog>(context) {
    override fun itemLayoutId(): Int {
        // The layout comes from the fully qualified com.tallafen.banji.R, while the view ids below
        // come from the imported R.
        return com.tallafen.banji.R.layout.item_customer_manager_inner_list_layout
    }

    override fun convert(holder: ViewHolder?, t: CustomerManagerLog?, position: Int) {
        if (null != holder && t != null) {
            holder.setText(R.id.tv_time,TimeUtils.milliseconds2String(t.unix_time*1000,TimeUtils.INVITE_SDF))
            // Html.fromHtml turns the font tags into spans, so the goods name and price take the
            // colours given in the markup.
            holder.getView<TextView>(R.id.tv_content).text = if (t.action.contains("买")) Html.fromHtml(
                    t.action+"<font color=#ff8533>“" + t.goods_name + "”</font>，总价"+" <font size=11px color=#ff5642>¥</font>"+"<font color=#ff5642 size=14px>" + t.price + "</font>")
            else Html.fromHtml(t.action+"<font color=#ff8533>“" + t.goods_name + "”</font>")
        }
    }
}
