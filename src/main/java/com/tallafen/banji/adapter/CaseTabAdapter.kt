/*
 * Binds TitleValueBean items as title and content rows, with a divider view whose flag depends on
 * the row position.
 */
package com.tallafen.banji.adapter

import android.content.Context

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.TitleValueBean
import com.bmc.banji.R

class CaseTabAdapter(context: Context) : CommonAdapter<TitleValueBean>(context) {

    override fun convert(holder: ViewHolder?, t: TitleValueBean?, position: Int) {
        if (holder == null || t == null) return
        holder.setText(R.id.tv_title, t.title)
        holder.setText(R.id.tv_content, (t.content ?: "") as String)
        // The flag is false only at positions 2 and 5, e.g. position 3 passes true and position 5
        // passes false.
        holder.setInVisible(com.tallafen.banji.R.id.view_line,position!=2 && position!=5)
    }

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_case_tab_layout
    }
}
