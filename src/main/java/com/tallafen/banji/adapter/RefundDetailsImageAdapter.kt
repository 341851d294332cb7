package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.bumptech.glide.Glide

/**
 * Shows refund detail pictures, one per row; each String entry is handed to Glide as the image
 * source and loaded into iv_refund_details_pic.
 */
class RefundDetailsImageAdapter(context: Context) : CommonAdapter<String>(context) {

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        if (holder != null && t != null) {
            Glide.with(mContext).load(t)
                .into(holder.getView(R.id.iv_refund_details_pic) as ImageView)
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_refund_details_details_image_layout
    }
}
