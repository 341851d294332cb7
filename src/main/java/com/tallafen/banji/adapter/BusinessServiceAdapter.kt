/*
 * Shows each store service as an image, loaded with Glide from img_url, next to its server_name
 * text. The rows have no click handling.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.StoreServerData
import com.bmc.banji.R
import com.bumptech.glide.Glide

class BusinessServiceAdapter(context: Context): CommonAdapter<StoreServerData>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_business_service_list_layout
    }

    override fun convert(holder: ViewHolder?, t: StoreServerData?, position: Int) {
        holder?.run {
            if (holder == null || t == null) return
            // Glide.with(mContext) ties the load to the lifecycle of that context when it is an
            // activity.
            Glide.with(mContext).load(t.img_url).into(getView<ImageView>(R.id.iv_img))
            setText(R.id.tv_service, t.server_name)
        }
    }

}
