/*
 * Binds each reservation seen from the manager side: the booker's avatar and nick name, the room,
 * time and visitors text, plus a status title. The title's text comes from ReserveStringUtils and
 * its colour is picked by status. Tapping anywhere on the row hands its position and item to the
 * callback set through itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomeReserveManagerList
import com.tallafen.banji.utils.ReserveStringUtils
import com.bumptech.glide.Glide

/**
 * 预定空间-管理器 适配器
 */
class CloudHomeReserveManagerAdapter(context: Context) :
        CommonAdapter<CloudHomeReserveManagerList>(context) {
    private var itemClick: ((Int, CloudHomeReserveManagerList) -> Unit)? = null
    override fun itemLayoutId() = R.layout.item_cloud_home_reserve_manager_layout

    fun itemCallBack(itemClick: ((Int, CloudHomeReserveManagerList) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: CloudHomeReserveManagerList?, position: Int) {
        holder ?: return
        t?.run {
            // The avatar loads into the cv_ view, with a light grey placeholder shown while the
            // request runs.
            Glide.with(mContext).load(avatar).placeholder(R.color.cl_f5f5f5)
                    .into(holder.getView<ImageView>(R.id.cv_cloud_home_reserve_manager_item))
            holder.setText(R.id.tv_cloud_home_reserve_manager_item_people_name, nick_name)
            holder.setText(R.id.tv_cloud_home_reserve_manager_item_name, room_name)
            holder.setText(R.id.tv_cloud_home_reserve_manager_item_time, reservation_time)
            holder.setText(R.id.tv_cloud_home_reserve_manager_item_people, visitors)
            // Status -1 gets bbbbbb, 1 and 2 get orange ff8533, and 3 gets 999999. Any other code
            // sets no colour, so the title keeps whatever colour this view was last given; e.g. a
            // view last bound to status 3 stays grey.
            when (status) {
                -1 -> {
                    holder.setTextColor(R.id.tv_cloud_home_reserve_manager_item_title,
                            ContextCompat.getColor(mContext, R.color.cl_bbbbbb))

                }
                1, 2 -> {
                    holder.setTextColor(R.id.tv_cloud_home_reserve_manager_item_title,
                            ContextCompat.getColor(mContext, R.color.cl_ff8533))
                }
                3 -> {
                    holder.setTextColor(R.id.tv_cloud_home_reserve_manager_item_title,
                            ContextCompat.getColor(mContext, R.color.cl_999999))
                }
            }
            holder.setText(R.id.tv_cloud_home_reserve_manager_item_title, ReserveStringUtils.getReserveTitle(status))
            // The whole row is the tap target; with no callback registered, the tap does nothing.
            holder.itemView.setOnClickListener {
                itemClick?.invoke(position, this)
            }
        }
    }

}
