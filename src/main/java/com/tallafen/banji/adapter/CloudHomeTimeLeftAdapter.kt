/*
 * Shows a list of days where only one can be chosen. convert binds each CloudHomeReserveDay's
 * day_name and sets its text and background colours from the isChoose flag. A tap clears isChoose
 * on every item in mDatas, sets it on the tapped row and redraws the whole list. It then passes
 * the row to the listener set through itemCallBack, which therefore already sees the new choice in
 * mDatas.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomeReserveDay

class CloudHomeTimeLeftAdapter(context: Context) :
    CommonAdapter<CloudHomeReserveDay>(context) {

    override fun itemLayoutId() = R.layout.item_cloud_home_time_left_layout

    override fun convert(holder: ViewHolder?, t: CloudHomeReserveDay?, position: Int) {
        holder?.apply {
            t?.apply {
                setText(R.id.tv_cloud_home_day, day_name)
                // position is captured when the row is bound. With four rows and row 2 tapped, the
                // flags become false, false, true, false before notifyDataSetChanged rebinds every
                // row.
                itemView.setOnClickListener {
                    mDatas.forEachIndexed { index, bean ->
                        bean.isChoose = false
                        if (index == position) bean.isChoose = true
                    }
                    notifyDataSetChanged()
                    itemClick?.invoke(position, this)
                }
                setTextColor(
                    R.id.tv_cloud_home_day,
                    if (isChoose) ContextCompat.getColor(mContext, R.color.cl_000000)
                    else ContextCompat.getColor(mContext, R.color.cl_999999)
                )
                setBackgroundColor(
                    R.id.ll_cloud_home_item_time_main,
                    if (isChoose) ContextCompat.getColor(mContext, R.color.cl_FFFFFF)
                    else ContextCompat.getColor(mContext, R.color.cl_f6f6f6)
                )
            }
        }
    }

    private var itemClick: ((Int, CloudHomeReserveDay) -> Unit)? = null
    /**
     * Passing null, the default, removes the listener; taps still move the choice but report to no
     * one.
     */
    fun itemCallBack(onClick: ((Int, CloudHomeReserveDay) -> Unit)? = null) {
        itemClick = onClick
    }

}
