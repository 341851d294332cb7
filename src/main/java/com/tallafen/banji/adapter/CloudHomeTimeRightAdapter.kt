/*
 * Shows a list of times where only one can be chosen, in the same way as the day list. Each
 * CloudHomeReserveTime row shows time_name, plus a check view and a different text colour when
 * isChoose is set. A tap resets isChoose across mDatas, sets it on the tapped row, redraws all
 * rows and then calls the itemCallBack listener with the position and the bean.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomeReserveTime

class CloudHomeTimeRightAdapter(context: Context) :
    CommonAdapter<CloudHomeReserveTime>(context) {

    override fun itemLayoutId() = R.layout.item_cloud_home_time_right_layout

    override fun convert(holder: ViewHolder?, t: CloudHomeReserveTime?, position: Int) {
        holder?.apply {
            t?.apply {
                setText(R.id.tv_cloud_home_time, time_name)
                itemView.setOnClickListener {
                    mDatas.forEachIndexed { index, bean ->
                        bean.isChoose = false
                        if (index == position) bean.isChoose = true
                    }
                    notifyDataSetChanged()
                    itemClick?.invoke(position, this)
                }

                // Visibility is set from isChoose on every bind, so a recycled row loses its check
                // mark once another row becomes the chosen one.
                setVisible(R.id.iv_cloud_home_time_choose, isChoose)
                setTextColor(
                    R.id.tv_cloud_home_time,
                    if (isChoose) ContextCompat.getColor(mContext, R.color.cl_ff8533)
                    else ContextCompat.getColor(mContext, R.color.cl_000000)
                )
            }
        }
    }


    private var itemClick: ((Int, CloudHomeReserveTime) -> Unit)? = null
    /**
     * A null listener, the default, keeps the selection working but reports nothing.
     */
    fun itemCallBack(onClick: ((Int, CloudHomeReserveTime) -> Unit)? = null) {
        itemClick = onClick
    }

}
