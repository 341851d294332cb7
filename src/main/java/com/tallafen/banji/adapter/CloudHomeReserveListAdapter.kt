/*
 * Fills each reservation card with its image, room name, time, address and a status title. Each
 * card has two separate tap targets: the action button reports through itemClick and the rest of
 * the card through itemDetailsClick. The status code picks colour and button visibility. Status -1
 * and 3 grey out the title and show the button only when reservation_again is true; any other
 * status gets an orange title and an always-visible button. The title and button text both come
 * from ReserveStringUtils for the same status.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomeReserveList
import com.tallafen.banji.utils.ReserveStringUtils
import com.bumptech.glide.Glide

/**
 * 预定空间-列表 适配器
 */
class CloudHomeReserveListAdapter(context: Context) :
        CommonAdapter<CloudHomeReserveList>(context) {
    /**
     * Invoked when the action button is tapped; registered through itemCallBack.
     */
    private var itemClick: ((Int, CloudHomeReserveList) -> Unit)? = null
    /**
     * Invoked when the card itself is tapped; registered through itemDetailsClick.
     */
    private var itemDetailsClick: ((Int, CloudHomeReserveList) -> Unit)? = null
    override fun itemLayoutId() = R.layout.item_cloud_home_reserve_list_layout

    fun itemCallBack(itemClick: ((Int, CloudHomeReserveList) -> Unit)? = null) {
        this.itemClick = itemClick
    }
    fun itemDetailsClick(itemDetailsClick: ((Int, CloudHomeReserveList) -> Unit)? = null) {
        this.itemDetailsClick = itemDetailsClick
    }

    override fun convert(holder: ViewHolder?, t: CloudHomeReserveList?, position: Int) {
        holder ?: return
        t?.run {
            // The light grey placeholder shows in the image view while the request for image_url
            // is loading.
            Glide.with(mContext).load(image_url).placeholder(R.color.cl_f5f5f5)
                    .into(holder.getView<ImageView>(R.id.iv_cloud_home_reserve_item))
            holder.setText(R.id.tv_cloud_home_reserve_item_name, room_name)
            holder.setText(R.id.tv_cloud_home_reserve_item_time, reservation_time)
            holder.setText(R.id.tv_cloud_home_reserve_item_address, address)
            holder.setTextColor(R.id.tv_cloud_home_reserve_item_title, if (status == -1 || status == 3) {
                ContextCompat.getColor(mContext, R.color.cl_999999)
            } else {
                ContextCompat.getColor(mContext, R.color.cl_ff8533)
            })
            holder.setText(R.id.tv_cloud_home_reserve_item_title, ReserveStringUtils.getReserveTitle(status))
            holder.setText(R.id.tv_cloud_home_reserve_item_btn, ReserveStringUtils.getReserveBtnTitle(status))
            // The button title is stored in the view's tag as well as its text, so it can be read
            // back from the view alone.
            holder.getView<TextView>(R.id.tv_cloud_home_reserve_item_btn)
                    .tag = ReserveStringUtils.getReserveBtnTitle(status)
            // Both branches set visibility, which matters for recycled views: a button hidden for
            // a cancelled row would otherwise stay hidden when the view is reused for an active
            // one.
            if (status == -1 || status == 3) {
                holder.setVisible(R.id.tv_cloud_home_reserve_item_btn, reservation_again)
            } else {
                holder.setVisible(R.id.tv_cloud_home_reserve_item_btn, true)
            }
            holder.setOnClickListener(R.id.tv_cloud_home_reserve_item_btn) {
                itemClick?.invoke(position, this)
            }
            // Taps on the card outside the button go to itemDetailsClick; if no callback was
            // registered they do nothing.
            holder.itemView.setOnClickListener {
                itemDetailsClick?.invoke(position, this)
            }

        }
    }

}
