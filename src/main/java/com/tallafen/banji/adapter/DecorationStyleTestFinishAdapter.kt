/*
 * Shows each style-test result scheme as an image loaded with Glide, with a grey placeholder while
 * it loads. Tapping the row opens the designer scheme details screen for that scheme's scheme_id.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.activity.DesignerSchemeDetailsActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.StyleResultScheme
import com.bumptech.glide.Glide

class DecorationStyleTestFinishAdapter(context: Context?) : CommonAdapter<StyleResultScheme?>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_decoration_style_test_finish_list_layout
    }

    override fun convert(holder: ViewHolder?, t: StyleResultScheme?, position: Int) {
        // A null holder or item leaves the row unbound.
        if (holder == null || t == null) return
        Glide.with(mContext)
            .load(t.desc_img)
            .placeholder(R.color.cl_f5f5f5)
            .into(holder.getView<ImageView>(R.id.iv_decoration_style_test_finish))
        // The listener captures this row's item, and each bind replaces it, so a recycled view
        // never opens a previous scheme.
        holder.itemView.setOnClickListener {
            DesignerSchemeDetailsActivity.intentActivity(mContext, t.scheme_id)
        }
    }
}
