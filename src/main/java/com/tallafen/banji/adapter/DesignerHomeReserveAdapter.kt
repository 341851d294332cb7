/*
 * Binds reservation entries on a designer's home page. Each row shows the avatar through Glide,
 * the appointment and service type as text, and the creation time formatted with
 * TimeUtils.INVITE_SDF.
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

class DesignerHomeReserveAdapter(context: Context) : CommonAdapter<DecorateReservationList>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_designer_home_reserve_list_layout
    }

    override fun convert(holder: ViewHolder?, t: DecorateReservationList?, position: Int) {
        if (holder == null || t == null) {
            return
        }

        Glide.with(mContext)
            .load(t.avatar)
            .into(holder.getView<ImageView>(R.id.cv_designer_home_reserve_img))
        holder.setText(R.id.tv_designer_home_reserve_name, t.appointment)
        holder.setText(R.id.tv_designer_home_reserve_content, t.service_type)
        // ctime is multiplied by 1000 before it is passed as milliseconds, so it is read as
        // seconds; for example, 1700000000 becomes 1700000000000.
        holder.setText(R.id.tv_designer_home_reserve_time, TimeUtils.milliseconds2String(t.ctime * 1000, TimeUtils.INVITE_SDF))

    }
}
