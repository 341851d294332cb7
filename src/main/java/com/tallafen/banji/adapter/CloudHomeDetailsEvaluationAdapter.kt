/*
 * Binds each review comment to a row: the reviewer's avatar is loaded with Glide, and the name,
 * review text and formatted time are set as text. Rows whose holder or item is null are left
 * unbound.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudRoomComment
import com.tallafen.banji.utils.TimeUtils
import com.bumptech.glide.Glide

class CloudHomeDetailsEvaluationAdapter(context: Context) : CommonAdapter<CloudRoomComment>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_cloud_home_details_evaluation_layout
    }

    override fun convert(holder: ViewHolder?, t: CloudRoomComment?, position: Int) {
        if(holder != null && t != null){

            Glide.with(mContext).load(t.avatar).into(holder.getView<ImageView>(R.id.iv_cloud_home_details_evaluation_avatar))
            holder.setText(R.id.tv_cloud_home_details_evaluation_name,t.nick_name)
            holder.setText(R.id.tv_cloud_home_details_evaluation_content,t.evaluation_txt)
            // ctime is multiplied by 1000 before formatting, so it is treated as seconds. For
            // example, a ctime of 1000 is passed on as 1000000 and then formatted with INVITE_SDF.
            holder.setText(R.id.tv_cloud_home_details_evaluation_time,TimeUtils.milliseconds2String(t.ctime*1000, TimeUtils.INVITE_SDF))

        }
    }
}
