/*
 * Binds reservation entries into a list. Each row shows the avatar, appointment name, phone,
 * creation time and service type. The edit and phone buttons pass the reservation id or the phone
 * number to the callbacks registered through itemClick and itemPhoneClick. follow_result decides
 * what setInVisible receives for those two buttons.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DecorateReservationList
import com.tallafen.banji.utils.TimeUtils
import com.bumptech.glide.Glide

class ReserveManagerAdapter<T>(context: Context?) : CommonAdapter<DecorateReservationList>(context) {


    override fun itemLayoutId(): Int {
        return R.layout.item_reserve_manager_layout
    }

    /**
     * Set through itemClick(); while it is null, taps on the edit button do nothing.
     */
    private var itemClick: ((reservId:String) -> Unit)? = null

    fun itemClick(itemClick: ((reservId:String) -> Unit)?) {
        this.itemClick = itemClick
    }

    private var itemPhoneClick: ((phone:String) -> Unit)? = null

    fun itemPhoneClick(itemPhoneClick: ((phone:String) -> Unit)?) {
        this.itemPhoneClick = itemPhoneClick
    }

    override fun convert(holder: ViewHolder?, t: DecorateReservationList?, position: Int) {
        if (holder == null || t == null) {
            return
        }
        Glide.with(mContext).load(t.avatar).into(holder.getView(R.id.cv_reserve_manager_avatar) as ImageView)
        holder.setText(R.id.tv_reserve_manager_name, t.appointment)
        holder.setText(R.id.tv_reserve_manager_phone, t.phone)
        // ctime is multiplied by 1000 before formatting, so it is treated as seconds; for example,
        // 1,600,000,000 becomes 1,600,000,000,000 ms.
        holder.setText(
            R.id.iv_reserve_manager_time,
            TimeUtils.milliseconds2String(t.ctime * 1000, TimeUtils.REFUND_SDF)
        )

        holder.setText(R.id.tv_reserve_label, t.service_type)


        // A follow_result of -1 or 0 passes true to setInVisible for both buttons, and 1 passes
        // false; any other value leaves whatever state the recycled view already had.
        when(t.follow_result){
            -1,0->{
                holder.setInVisible(R.id.iv_reserve_manager_phone,true)
                holder.setInVisible(R.id.iv_reserve_manager_edit,true)
            }
            1-> {
                holder.setInVisible(R.id.iv_reserve_manager_phone,false)
                holder.setInVisible(R.id.iv_reserve_manager_edit,false)
            }
        }

        holder.setOnClickListener(R.id.iv_reserve_manager_edit) {
            itemClick?.invoke(t.reservation_id)
        }

        holder.setOnClickListener(R.id.iv_reserve_manager_phone) {
            itemPhoneClick?.invoke(t.phone)
        }
    }
}
