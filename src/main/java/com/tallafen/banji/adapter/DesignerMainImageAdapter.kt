/*
 * Fills each cell of a designer row's image grid by loading its URL string into iv_designer_main
 * with Glide; a null entry is skipped.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.bumptech.glide.Glide

class DesignerMainImageAdapter(context: Context) : CommonAdapter<String>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_designer_mian_image_layout
    }

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        if (holder == null || t == null) return
        Glide.with(mContext).load(t).into(holder.getView(R.id.iv_designer_main) as ImageView)
    }

}
