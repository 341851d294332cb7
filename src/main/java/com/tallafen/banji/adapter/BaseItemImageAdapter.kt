/*
 * Shows a list of images, where each String item is a source that Glide loads into the row's image
 * view. Null items are skipped and keep whatever the recycled row last showed.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.bumptech.glide.Glide

/**
 * @Description：图片Adapter
 */
class BaseItemImageAdapter(context: Context) : CommonAdapter<String>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_base_item_image_layout
    }

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        if (holder != null && t != null) {
            Glide.with(mContext).load(t).into(holder.getView(R.id.iv_base_item_image) as ImageView)

        }
    }
}
