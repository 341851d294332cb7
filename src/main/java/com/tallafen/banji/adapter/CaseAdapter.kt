/*
 * Binds each Detail item of a case list to its row: a cover image, case and designer names, a
 * summary line, region, budget and an avatar. Two taps are wired per row: the whole row forwards
 * the item to the callback set through itemCallBack, and the tv_name field calls
 * DesignerHomeActivity.intentActivity with the item's position_id.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.activity.DesignerHomeActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.Detail
import com.bmc.banji.R
import com.bumptech.glide.Glide

class CaseAdapter(context: Context) : CommonAdapter<Detail>(context) {

    /**
     * Stays null until itemCallBack is called, so row taps do nothing before then; each call
     * replaces the previous callback.
     */
    private var itemClick: ((data: Detail) -> Unit)? = null

    fun itemCallBack(callBack: ((data: Detail) -> Unit)? = null) {
        itemClick = callBack
    }

    override fun convert(holder: ViewHolder?, t: Detail?, position: Int) {
        if (holder == null || t == null) return
        Glide.with(mContext).load(t.case_img)
            .into(holder.getView(R.id.iv_img) as ImageView)

        holder.setText(com.tallafen.banji.R.id.tv_case_name, t.case_name)
        holder.setText(R.id.tv_name, t.position_name)
        // A null template or style becomes empty text, e.g. null, "Modern" and 90 give
        // "|Modern|90m²".
        holder.setText(R.id.tv_content, "${t.template_name ?: ""}|${t.case_style ?: ""}|${t.house_area}m\u00b2")
        holder.setText(R.id.tv_address,t.region_name)
        holder.setText(R.id.tv_money,"报价："+t.decoration_budget+"w")
        Glide.with(mContext).load(t.avatar)
            .into(holder.getView(R.id.iv_logo) as ImageView)
        holder.itemView.setOnClickListener {
            itemClick?.invoke(t)
        }
        holder.setOnClickListener(R.id.tv_name) {
            DesignerHomeActivity.intentActivity(mContext,t.position_id)
        }
    }

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_case_list_layout
    }
}
