/*
 * Binds a user's cloud-home records to list rows. Each row gets a Glide cover image, the name, the
 * house type, a style and area line, and the status text. approval_status then picks the status
 * colour and which of two action buttons appear. The hosting screen registers callbacks through
 * itemCallBack and itemEditClick. convert wires each button to its callback with the row's
 * position and item, so taps do nothing until a callback is set.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.MyCloudHomeList
import com.bumptech.glide.Glide

class MyCloudHomeAdapter(context: Context) : CommonAdapter<MyCloudHomeList>(context) {

    /**
     * Invoked by the main action button, which convert shows only for approval_status 1; while
     * null, taps are ignored.
     */
    private var itemClick: ((position: Int, itemBean: MyCloudHomeList) -> Unit)? = null
    /**
     * Invoked by the edit button, which convert shows only for approval_status 2 or 3.
     */
    private var itemEditClick: ((position: Int, itemBean: MyCloudHomeList) -> Unit)? = null

    fun itemCallBack(itemClick: ((position: Int, itemBean: MyCloudHomeList) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    fun itemEditClick(itemEditClick: ((position: Int, itemBean: MyCloudHomeList) -> Unit)? = null) {
        this.itemEditClick = itemEditClick
    }

    override fun convert(holder: ViewHolder?, t: MyCloudHomeList?, position: Int) {
        if (holder == null || t == null) return


        Glide.with(mContext)
            .load(t.main_image)
            .placeholder(R.color.cl_f5f5f5)
            .into(holder.getView(R.id.iv_my_cloud_home_reserve_item) as ImageView)

        holder.setText(R.id.tv_my_cloud_home_item_name, t.room_name)
        holder.setText(R.id.tv_my_cloud_home_item_house_type, t.house_type)
        // For example style "Modern" and area 89 read "Modern | 89㎡".
        holder.setText(R.id.tv_my_cloud_home_item_info, t.style + " | " + t.area + "㎡")
        holder.setText(R.id.tv_my_cloud_home_item_status, t.approval_status_str)


        // Rows are reused, so both buttons are hidden first; without this a status-0 item could
        // keep the button left visible by an earlier status-1 or status-2 item.
        holder.setVisible(R.id.tv_my_cloud_home_item_btn, false)
        holder.setVisible(R.id.tv_my_cloud_home_item_edit_btn, false)

        // Each status sets its own text colour; for example status 3 uses cl_bbbbbb and shows only
        // the edit button, while 0 and any unlisted value show neither button.
        when (t.approval_status) {
            0 -> {
                holder.setTextColor(
                    R.id.tv_my_cloud_home_item_status,
                    ContextCompat.getColor(mContext, R.color.cl_ff8533)
                )
            }

            1 -> {
                holder.setTextColor(
                    R.id.tv_my_cloud_home_item_status,
                    ContextCompat.getColor(mContext, R.color.cl_666666)
                )
                holder.setVisible(R.id.tv_my_cloud_home_item_btn, true)
            }

            2 -> {
                holder.setTextColor(
                    R.id.tv_my_cloud_home_item_status,
                    ContextCompat.getColor(mContext, R.color.cl_ff242d)
                )
                holder.setVisible(R.id.tv_my_cloud_home_item_edit_btn, true)
            }

            3 -> {
                holder.setTextColor(
                    R.id.tv_my_cloud_home_item_status,
                    ContextCompat.getColor(mContext, R.color.cl_bbbbbb)
                )
                holder.setVisible(R.id.tv_my_cloud_home_item_edit_btn, true)
            }

            else -> {
                holder.setTextColor(
                    R.id.tv_my_cloud_home_item_status,
                    ContextCompat.getColor(mContext, R.color.cl_333333)
                )
            }
        }


        // Listeners are attached even while the buttons are hidden; they capture this bind's
        // position and item, so a tap reports the values from the latest convert call for the row.
        holder.setOnClickListener(R.id.tv_my_cloud_home_item_btn) {
            itemClick?.invoke(position, t)
        }

        holder.setOnClickListener(R.id.tv_my_cloud_home_item_edit_btn) {
            itemEditClick?.invoke(position, t)
        }


    }

    override fun itemLayoutId(): Int {
        return R.layout.item_my_cloud_home_layout
    }
}
