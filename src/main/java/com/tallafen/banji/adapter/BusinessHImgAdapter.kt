/*
 * Binds each string as an image URL into a horizontal card row. When the adapter is built with
 * isVideo true, it shows the play and background overlays, and a tap opens VideoActivity with that
 * same string; otherwise taps do nothing. It differs from BusinessVImgAdapter only in its row
 * layout.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.activity.VideoActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.bumptech.glide.Glide

class BusinessHImgAdapter(context: Context, private val isVideo:Boolean? = false) : CommonAdapter<String>(context) {
    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        holder?.run {
            if (holder == null || t == null) return
            // A null isVideo counts as false for the overlays, and only an explicit true opens the
            // video on tap.
            setInVisible(R.id.iv_play, isVideo ?: false)
            setInVisible(R.id.view_bg, isVideo ?: false)
            Glide.with(mContext).load(t).into(getView<ImageView>(R.id.iv_img))
            itemView.setOnClickListener {
                if (isVideo == true)
                    VideoActivity.intentActivity(mContext, t)
            }
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_business_card_h_img_list_layout
    }

}
