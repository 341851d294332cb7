/*
 * Shows one detail image per row, loading its url with Glide over a color placeholder, and
 * forwards any row tap to a single callback registered through cloudHomeDetailsImage.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DetailImage
import com.bumptech.glide.Glide

class CloudHomeDetailsImageAdapter(context: Context) : CommonAdapter<DetailImage>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_cloud_home_details_image_layout
    }
    /**
     * This tap handler is shared by all rows; while it is null, taps do nothing.
     */
    private var cloudHomeDetailsImage:(()->Unit)?= null

    fun cloudHomeDetailsImage(cloudHomeDetailsImage:(()->Unit)?= null){
        this.cloudHomeDetailsImage = cloudHomeDetailsImage
    }
    override fun convert(holder: ViewHolder?, t: DetailImage?, position: Int) {
       if(holder != null && t != null){
           Glide.with(mContext).load(t.url).placeholder(R.color.cl_f5f5f5).into(holder.getView<ImageView>(R.id.iv_cloud_home_details_image))
           // The callback takes no arguments, so the receiver cannot tell which image was tapped.
           holder.itemView.setOnClickListener {
               cloudHomeDetailsImage?.invoke()
           }
       }
    }
}
