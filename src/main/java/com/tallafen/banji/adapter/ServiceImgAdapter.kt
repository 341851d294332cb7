/*
 * Shows a list of image URLs, loading each string with Glide into the iv_img view of
 * item_service_img_list_layout; a null holder or a null string is skipped and the view is left as
 * it was.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.bmc.banji.R
import com.bumptech.glide.Glide

class ServiceImgAdapter(context: Context) : CommonAdapter<String>(context) {

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        if (holder != null && t != null) {
            Glide.with(mContext).load(t).into(holder.getView<ImageView>(R.id.iv_img))
        }
    }

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_service_img_list_layout
    }
}
