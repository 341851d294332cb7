/*
 * Binds the rows of an invitee list. Each row shows the join time, the nickname and a third column
 * whose text depends on inviteType, which the owner sets before the rows are bound.
 */
package com.tallafen.banji.adapter

import android.content.Context

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.InviteesUser
import com.tallafen.banji.utils.TimeUtils

/**
 * 功能：邀请码/邀请用户信息
 * 名称：VipCenterBottomAdapter
 */
class VipCenterBottomAdapter(context: Context) : CommonAdapter<com.tallafen.banji.bean.InviteesUser>(context) {
    /**
     * This value picks the third column. 1 or 2 shows how the user was invited, and 3 shows
     * invite_name. Any other value leaves that text as the recycled holder last had it.
     */
    var inviteType: Int = 1

    override fun itemLayoutId(): Int {
        return R.layout.item_vip_center_bottom_layout
    }

    override fun convert(holder: ViewHolder?, t: com.tallafen.banji.bean.InviteesUser?, position: Int) {
        holder?.run {
            if (t != null){
                // ctime is in seconds, so times(1000) turns, for example, 5 into 5000 ms before
                // formatting.
                setText(R.id.tv_vip_center_time, com.tallafen.banji.utils.TimeUtils.milliseconds2String(t.ctime.times(1000), com.tallafen.banji.utils.TimeUtils.INVITE_SDF))
                setText(R.id.tv_vip_center_name,t.nick_name)
                when (inviteType) {
                    1, 2 -> {
                        setText(R.id.tv_vip_center_code,if (t.invite_method == "1") "邀请码" else "分享链接")
                    }
                    3 -> {
                        setText(R.id.tv_vip_center_code,t.invite_name)
                    }
                }
            }
        }
    }
}
