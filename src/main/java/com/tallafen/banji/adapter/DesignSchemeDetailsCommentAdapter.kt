/*
 * Binds each scheme comment to a row with the avatar loaded by Glide, the nickname, the content
 * text and a formatted time.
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

class DesignSchemeDetailsCommentAdapter(context: Context?) : CommonAdapter<DecorateComment?>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_scheme_details_comment_layout
    }

    override fun convert(holder: ViewHolder?, t: DecorateComment?, position: Int) {
        if (holder == null || t == null) return
        Glide.with(mContext)
            .load(t.avatar)
            .into(holder.getView<ImageView>(R.id.iv_scheme_details_comment_avatar))
        holder.setText(R.id.iv_scheme_details_comment_name, t.nick_name)
        holder.setText(R.id.tv_scheme_details_comment_content, t.content)
        // ctime holds seconds and is multiplied by 1000 to get the milliseconds that
        // milliseconds2String expects, so 60 becomes 60000 before formatting with INVITE_SDF.
        holder.setText(
            R.id.tv_scheme_details_comment_time,
            TimeUtils.milliseconds2String(t.ctime * 1000, TimeUtils.INVITE_SDF)
        )
    }
}
