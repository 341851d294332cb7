/*
 * Shows each sign-up activity with its image, name and sign-up period. Its button routes to one of
 * two sign-up screens chosen by the item's template number, and activity_id is passed along to
 * whichever opens.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.activity.CloudHomeSignOneActivity
import com.tallafen.banji.activity.CloudHomeSignTwoActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomeSignList
import com.tallafen.banji.utils.TimeUtils
import com.bumptech.glide.Glide

/**
 * 活动报名活动 列表 适配器
 */
class CloudHomeSignListAdapter(context: Context) :
        CommonAdapter<CloudHomeSignList>(context) {
    override fun itemLayoutId() = R.layout.item_cloud_home_sign_list_layout

    override fun convert(holder: ViewHolder?, t: CloudHomeSignList?, position: Int) {
        holder ?: return
        t?.run {
            holder.setOnClickListener(R.id.tv_cloud_home_activity_btn){
                // Template 1 opens CloudHomeSignOneActivity and 2 opens CloudHomeSignTwoActivity;
                // any other value makes the button do nothing.
                when(template){
                    1 ->{
                        CloudHomeSignOneActivity.intentActivity(mContext, activity_id)
                    }
                    2 ->{
                        CloudHomeSignTwoActivity.intentActivity(mContext, activity_id)
                    }
                }
            }

            Glide.with(mContext)
                    .load(activity_img)
                    .into(holder.getView<ImageView>(R.id.iv_cloud_home_item_sign))
            holder.setText(R.id.tv_cloud_home_activity_title, activity_name)
            // start_time and end_time are taken as seconds and multiplied by 1000 for the
            // millisecond formatter. Converting to Long first keeps large second counts from
            // overflowing Int; e.g. 1000 becomes 1,000,000. The start uses BANK_YM and the end
            // FOOT_PRINT_SDF, joined by a tilde.
            holder.setText(R.id.tv_cloud_home_activity_time,"报名时间:"+ TimeUtils.milliseconds2String(start_time.toLong()*1000, TimeUtils.BANK_YM)+"~"+TimeUtils.milliseconds2String(end_time.toLong()*1000, TimeUtils.FOOT_PRINT_SDF))

        }
    }
}
