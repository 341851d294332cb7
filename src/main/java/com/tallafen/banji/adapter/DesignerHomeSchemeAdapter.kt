/*
 * Binds design-scheme cards on a designer's home page: cover image, title, an info line, view
 * count and budget. Tapping a card hands its scheme_id to
 * DesignerSchemeDetailsActivity.intentActivity, together with this adapter's context.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.R
import com.tallafen.banji.activity.DesignerSchemeDetailsActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DecorateSchemeDetailsData
import com.bumptech.glide.Glide

class DesignerHomeSchemeAdapter(context: Context) : CommonAdapter<DecorateSchemeDetailsData>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_designer_home_scheme_list_layout
    }

    override fun convert(holder: ViewHolder?, t: DecorateSchemeDetailsData?, position: Int) {
        if (holder == null || t == null) {
            return
        }

        Glide.with(mContext)
            .load(t.desc_img)
            .into(holder.getView<ImageView>(R.id.iv_designer_home_scheme_img))
        holder.setText(R.id.tv_designer_home_scheme_title, t.scheme_name)
        // Joins template, style and area with bars; for example, template A, style B and area 90
        // give "A  |  B   |  90m²".
        holder.setText(R.id.tv_designer_home_scheme_info, "${t.template_name}  |  ${t.scheme_style}   |  ${t.scheme_area}m²")
        holder.setText(R.id.tv_designer_home_scheme_browse_num, "${t.read_num}浏览")
        holder.setText(R.id.tv_designer_home_scheme_budget_num, "预算：${t.budget}")
        holder.itemView.setOnClickListener { DesignerSchemeDetailsActivity.intentActivity(mContext, t.scheme_id) }
    }
}
