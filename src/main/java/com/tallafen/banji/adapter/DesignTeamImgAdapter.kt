/*
 * Fills each cell of the design-team image grid by loading its URL string into iv_img with Glide;
 * a null entry is skipped and leaves the cell as it was.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.bmc.banji.R
import com.bumptech.glide.Glide

class DesignTeamImgAdapter(context: Context) : CommonAdapter<String>(context) {
    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_design_team_img_list_layout
    }

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        if (holder == null || t == null) return
        Glide.with(mContext).load(t).into(holder.getView(R.id.iv_img) as ImageView)
    }
}
