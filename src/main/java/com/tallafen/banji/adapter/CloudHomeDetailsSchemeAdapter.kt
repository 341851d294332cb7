/*
 * Renders each scheme image into an ImageLayout, giving it the adapter-wide roomId, the item's
 * label_list points and the image url drawn at a fixed size. Every row tap goes to the
 * cloudHomeClick callback. The size and room id are shared by all rows rather than taken from each
 * item.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DetailImage
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.widget.ImageLayout

class CloudHomeDetailsSchemeAdapter(context: Context) : CommonAdapter<DetailImage>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_cloud_home_details_scheme_layout
    }
    private var cloudHomeClick:(()->Unit)? = null
     /**
      * Read on every bind, so a change shows only on rows bound afterwards; -1 stays in effect
      * until a caller assigns a value.
      */
     var roomId = -1
    /**
     * Pixel sizes are computed once, when the adapter is created, from 262 by 197 dp, using the
     * context the base class holds.
     */
    val width = DisplayUtils.dp2px(mContext,262f)
     val height = DisplayUtils.dp2px(mContext,197f)
    fun cloudHomeClick(cloudHomeClick:(()->Unit)? = null){
        this.cloudHomeClick = cloudHomeClick
    }

    override fun convert(holder: ViewHolder?, t: DetailImage?, position: Int) {
        if(holder != null && t != null){
            holder.getView<ImageLayout>(R.id.iv_cloud_home_details_scheme_item).setRoomId(roomId)
            holder.getView<ImageLayout>(R.id.iv_cloud_home_details_scheme_item).setPoints(t.label_list)
            holder.getView<ImageLayout>(R.id.iv_cloud_home_details_scheme_item).setImgBg(width,height,t.url)

            // Like the detail image tap, this callback carries no position.
            holder.itemView.setOnClickListener {
                cloudHomeClick?.invoke()
            }
        }
    }
}
