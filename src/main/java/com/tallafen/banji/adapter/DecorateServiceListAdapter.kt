/*
 * Binds each ServiceDataX to a row of the second service list layout. Both images use only the
 * first entry of their list. serverType 1 hides the provider's image and name. Taps reach one
 * callback set by itemCallBack, with code 0 for the subscribe button and 1 for the rest of the
 * row.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.ServiceDataX
import com.bmc.banji.R
import com.bumptech.glide.Glide

/**
 *@description class DecorateServiceListAdapter 找服务列表
 */
class DecorateServiceListAdapter(context: Context) : CommonAdapter<ServiceDataX>(context) {

    /**
     * Read on every bind, so a change affects only rows bound afterwards. Any value other than 1
     * shows the provider image and name.
     */
    var serverType = 1

    override fun itemLayoutId() = com.tallafen.banji.R.layout.item_decorate_service_layout

    private var itemClick: ((Int, ServiceDataX) -> Unit)? = null

    fun itemCallBack(itemClick: ((Int, ServiceDataX) -> Unit)?) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: ServiceDataX?, position: Int) {
        if (null != holder && null != t) {
            // Only the first image of each list is loaded; null or empty lists clear the view.
            if (!t.head_img.isNullOrEmpty()) {
                Glide.with(mContext).load(t.head_img[0]).into(holder.getView(R.id.iv_img))
            } else {
                Glide.with(mContext).clear(holder.getView<ImageView>(R.id.iv_img))
            }
            if (!t.position_img.isNullOrEmpty())
                // Rows are recycled, so clearing in the else branch stops an item without images
                // from showing the previous row's picture.
                Glide.with(mContext).load(t.position_img[0]).into(holder.getView(R.id.iv_head_img))
            else
                Glide.with(mContext).clear(holder.getView<ImageView>(R.id.iv_head_img))
            holder.setText(R.id.tv_name, t.server_name)
            // Count text built from order_num, e.g. order_num 3 gives 已预约3件.
            holder.setText(R.id.tv_had_subscribe, "已预约" + t.order_num + "件")
            holder.setText(R.id.tv_person_name, t.position_name)
            holder.setVisible(R.id.iv_head_img, serverType != 1)
            holder.setVisible(R.id.tv_person_name, serverType != 1)
            // The label's text is set on the next line even when this condition is false.
            holder.setInVisible(R.id.tv_label, !t.cate_name.isNullOrBlank() && serverType == 1)
            holder.setText(R.id.tv_label, t.cate_name)
            holder.setOnClickListener(R.id.tv_subscribe) {
                itemClick?.invoke(0, t)
            }
            holder.itemView.setOnClickListener {
                itemClick?.invoke(1, t)
            }

        }
    }
}
