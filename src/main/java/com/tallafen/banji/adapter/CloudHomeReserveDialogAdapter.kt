/*
 * Binds each reserve-reason row to its key text and a selected state, and makes the list
 * single-choice. Tapping a row clears isChoose on every item and sets it on the tapped one. It
 * then reports the pick and redraws all rows, so the check mark and background follow the new
 * choice.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomeReserveReasonData

/**
 * 云托管
 * 预定原因选择  适配器
 */
class CloudHomeReserveDialogAdapter(context: Context) :
        CommonAdapter<CloudHomeReserveReasonData>(context) {
    /**
     * Set through itemCallBack and null until then; taps still change the selection without it,
     * but nothing is told.
     */
    private var itemClick: ((Int, CloudHomeReserveReasonData) -> Unit)? = null
    override fun itemLayoutId() = R.layout.item_cloud_home_reserve_dialog_layout

    fun itemCallBack(itemClick: ((Int, CloudHomeReserveReasonData) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: CloudHomeReserveReasonData?, position: Int) {
        holder ?: return
        t?.run {
            holder.setText(R.id.tv_cloud_home_item_reserve_title, key)
            holder.itemView.setOnClickListener {
                // Resetting and setting in one pass leaves exactly one item chosen; e.g. tapping
                // row 2 of 4 leaves only index 2 true.
                mDatas.forEachIndexed { index, contentTypeData ->
                    contentTypeData.isChoose = false
                    if (index == position) {
                        contentTypeData.isChoose = true
                    }
                }
                // The callback runs before the redraw, but the isChoose flags are already updated
                // when it is called.
                itemClick?.invoke(position, this)
                notifyDataSetChanged()
            }
            holder.setVisible(R.id.iv_cloud_home_item_reserve_choose, isChoose)
            // Both branches set a colour, so a recycled view never keeps the previous row's shade:
            // f8f8f8 when chosen, fbfbfb otherwise.
            holder.setBackgroundColor(R.id.ll_cloud_home_item_style_main, if (isChoose) {
                ContextCompat.getColor(mContext, R.color.cl_f8f8f8)
            } else {
                ContextCompat.getColor(mContext, R.color.cl_fbfbfb)
            })
        }
    }

}
