/*
 * Binds design-scheme cards that have like and share controls. Three separate callbacks carry taps
 * out. The whole card reports scheme_id through itemDetailsClick, the like control reports
 * (position, item) through itemClick, and the share control reports the same pair through
 * shareItemClick. A callback left null makes its tap do nothing. The like icon follows is_like, so
 * it changes only when the row is bound again.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DecorateSchemeDetailsData
import com.bumptech.glide.Glide

class DesignerSchemeListAdapter(context: Context?) : CommonAdapter<DecorateSchemeDetailsData>(context) {
    /**
     * Receives like taps; the Int is the adapter position captured when the row was bound.
     */
    private var itemClick: ((Int, DecorateSchemeDetailsData) -> Unit)? = null
    fun itemCallBack(itemClick: ((Int, DecorateSchemeDetailsData) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    private var shareItemClick: ((Int, DecorateSchemeDetailsData) -> Unit)? = null
    fun shareItemClick(shareItemClick: ((Int, DecorateSchemeDetailsData) -> Unit)? = null) {
        this.shareItemClick = shareItemClick
    }

    /**
     * Takes the scheme_id string rather than a position, unlike the other two callbacks.
     */
    private var itemDetailsClick: ((String) -> Unit)? = null
    fun itemDetailsClick(itemDetailsClick: ((String) -> Unit)?) {
        this.itemDetailsClick = itemDetailsClick
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_designer_scheme_list_layout
    }

    override fun convert(holder: ViewHolder?, t: DecorateSchemeDetailsData?, position: Int) {
        if (holder == null || t == null) {
            return
        }
        Glide.with(mContext)
            .load(t.desc_img)
            .into(holder.getView<ImageView>(R.id.iv_designer_home_scheme_img))
        holder.setText(R.id.tv_designer_home_scheme_title, t.scheme_name)
        holder.setText(R.id.tv_designer_home_scheme_info, "${t.template_name}  |  ${t.scheme_style}   |  ${t.scheme_area}m²")
        holder.setText(R.id.tv_designer_scheme_browse, t.read_num)
        holder.setText(com.bmc.banji.R.id.tv_designer_scheme_like, t.like_num.toString())
        // Only 0 and 1 are handled: 0 shows ic_case_like and 1 shows ic_case_like_selected, while
        // any other value leaves whatever icon the recycled view last had.
        when (t.is_like) {
            0 -> {
                (holder.getView(com.bmc.banji.R.id.tv_designer_scheme_like) as TextView)
                    .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_case_like), null, null, null)
            }
            1 -> {
                (holder.getView(com.bmc.banji.R.id.tv_designer_scheme_like) as TextView)
                    .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_case_like_selected), null, null, null)
            }
        }

        holder.itemView.setOnClickListener {
            itemDetailsClick?.invoke(t.scheme_id)
        }

        holder.setOnClickListener(com.bmc.banji.R.id.tv_designer_scheme_like) {
            itemClick?.invoke(position, t)
        }

        holder.setOnClickListener(R.id.tv_designer_scheme_share) {
            shareItemClick?.invoke(position, t)
        }
    }
}
