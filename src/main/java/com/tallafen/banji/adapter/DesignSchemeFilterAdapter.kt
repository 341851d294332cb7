/*
 * Renders filter chips for styles and colors, one of which is highlighted after any tap. A tap
 * clears the flag on every item, sets it on the tapped one, reports the position and item to the
 * callback, and then redraws all rows.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DesignerStyleColor

class DesignSchemeFilterAdapter(context: Context?) : CommonAdapter<DesignerStyleColor>(context) {
    private var designSchemeFilterClick: ((position: Int, item: DesignerStyleColor) -> Unit)? = null
    override fun itemLayoutId(): Int {
        return R.layout.item_design_scheme_filter_layout
    }

    fun itemCallBack(designSchemeFilterClick: ((position: Int, item: DesignerStyleColor) -> Unit)?) {
        this.designSchemeFilterClick = designSchemeFilterClick
    }

    override fun convert(holder: ViewHolder?, t: DesignerStyleColor?, position: Int) {
        if (holder == null || t == null) return
        holder.setText(R.id.tv_design_scheme_filter, t.type_name)
        // Selected chips get dark text on a grey rounded background, and unselected chips get grey
        // text on white.
        if (t.isDesignSchemeFilter) {
            holder.setTextColor(
                R.id.tv_design_scheme_filter,
                ContextCompat.getColor(mContext, R.color.cl_333333)
            )
            holder.setBackgroundRes(R.id.tv_design_scheme_filter, R.drawable.app_bg_f8f8f8_radius_12)
        } else if (!t.isDesignSchemeFilter) {
            holder.setTextColor(
                R.id.tv_design_scheme_filter, ContextCompat.getColor(
                    mContext,
                    R.color.cl_999999
                )
            )
            holder.setBackgroundRes(R.id.tv_design_scheme_filter, R.drawable.app_bg_ffffff_radius_8)
        }
        // position is fixed at bind time, and the full redraw after each tap binds every row
        // again.
        holder.itemView.setOnClickListener {
            for (desColor in mDatas) {
                desColor.isDesignSchemeFilter = false
            }
            // With three chips and the middle one tapped, only index 1 ends with
            // isDesignSchemeFilter true.
            mDatas[position].isDesignSchemeFilter = true
            // The callback runs after the flags are updated and before the redraw is requested.
            designSchemeFilterClick?.invoke(position, t)
            notifyDataSetChanged()
        }
    }
}
