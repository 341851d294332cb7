/*
 * Shows decoration cases as rows with a cover image, case name, author, a summary line, region,
 * budget and avatar. A tap on a row passes its CaseListCase to the callback set through
 * itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CaseListCase
import com.bmc.banji.R
import com.bumptech.glide.Glide

class DecorateCaseAdapter(context: Context) : CommonAdapter<CaseListCase>(context) {
    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_decorate_case_list_layout
    }

    /**
     * Stays null until itemCallBack is called. With no callback set, a row tap does nothing.
     */
    private var itemClick: ((CaseListCase) -> Unit)? = null

    fun itemCallBack(itemClick: ((CaseListCase) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: CaseListCase?, position: Int) {
        if (null != holder && t != null) {
            Glide.with(mContext).load(t.case_img).into(holder.getView<ImageView>(R.id.iv_img))
            holder.setText(R.id.tv_name, t.case_name)
            holder.setText(R.id.tv_person_name, t.create_by_name)
            // When template_name is blank, it is put into the summary unchanged, the same as a
            // non-blank name without "室".
            if (!t.template_name.isNullOrBlank()){
                if (t.template_name.contains("室")){
                    // Only the first "室" counts. The summary keeps the one character before it
                    // plus "室", so "3室2厅1卫" gives index 1 and substring(0, 2) = "3室".
                    val index=t.template_name.indexOf("室")
                    // maxOf keeps the start at 0 when "室" is the first character, so "室..." yields
                    // just "室" instead of a negative start index.
                    val temp= t.template_name.substring(maxOf(index-1,0),index+1)
                holder.setText(
                    R.id.tv_content,
                    temp + " | " + t.case_style + " | " + t.house_area + "m²"
                )
                } else {
                    holder.setText(
                        R.id.tv_content,
                        t.template_name + " | " + t.case_style + " | " + t.house_area + "m²"
                    )
                }
            }else{
                holder.setText(
                    R.id.tv_content,
                    t.template_name + " | " + t.case_style + " | " + t.house_area + "m²"
                )
            }
            holder.setText(R.id.tv_address, t.region_name)
            // decoration_budget is appended as it is, after the "报价：" prefix and before a literal
            // "w".
            holder.setText(R.id.tv_money, "报价：" + t.decoration_budget + "w")
            Glide.with(mContext).load(t.avatar).into(holder.getView<ImageView>(R.id.iv_head_img))
            holder.itemView.setOnClickListener {
                itemClick?.invoke(t)
            }
        }
    }
}
