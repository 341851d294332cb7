/*
 * Fills each comment row with the author's avatar loaded by Glide, the nick name, the comment text
 * and a formatted time, using the layout named in itemLayoutId.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DecorateComment
import com.tallafen.banji.utils.TimeUtils
import com.bumptech.glide.Glide

class CraftsmanCommentAdapter(context: Context) : CommonAdapter<DecorateComment>(context) {
    override fun convert(holder: ViewHolder?, t: DecorateComment?, position: Int) {
        if (holder != null && t != null) {
            Glide.with(mContext).load(t.avatar).into(holder.getView(R.id.iv_scheme_details_comment_avatar) as ImageView)
            holder.setText(R.id.iv_scheme_details_comment_name, t.nick_name)
            holder.setText(R.id.tv_scheme_details_comment_content, t.content)
            // ctime is multiplied by 1000 before formatting because milliseconds2String takes
            // milliseconds. For example, a ctime of 60 becomes 60000 ms, which is then formatted
            // with INVITE_SDF.
            holder.setText(
                R.id.tv_scheme_details_comment_time,
                TimeUtils.milliseconds2String(t.ctime * 1000, TimeUtils.INVITE_SDF)
            )
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_scheme_details_comment_layout
    }
}
