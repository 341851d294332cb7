/*
 * Lists style choices by name as a single-choice list. Tapping a row marks only that item as
 * chosen and redraws every row. It then reports the position and item through the callback set by
 * itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomeStyleData

/**
 * 云托管
 * 风格选择  适配器
 */
class CloudHomeStyleAdapter(context: Context) :
        CommonAdapter<CloudHomeStyleData>(context) {
    private var itemClick: ((Int, CloudHomeStyleData) -> Unit)? = null
    override fun itemLayoutId() = R.layout.item_cloud_home_style_layout

    fun itemCallBack(itemClick: ((Int, CloudHomeStyleData) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: CloudHomeStyleData?, position: Int) {
        holder ?: return
        t?.run {
            holder.setText(R.id.tv_cloud_home_item_style_title, style_name)
            holder.itemView.setOnClickListener {
                // Clearing every flag and setting the tapped one leaves exactly one item chosen.
                // Unlike the reserve-reason adapter, the redraw is requested before the callback
                // runs.
                mDatas.forEachIndexed { index, contentTypeData ->
                    contentTypeData.isChoose = false
                    if (index == position) {
                        contentTypeData.isChoose = true
                    }
                }
                notifyDataSetChanged()
                itemClick?.invoke(position, this)
            }
            // The check icon follows isChoose on every bind, so recycled rows show the current
            // state rather than a stale one.
            holder.setVisible(R.id.iv_cloud_home_item_style_choose, isChoose)
        }
    }

}
