/*
 * Shows each image URL of the first sign-up layout in its own cell. On tap it opens
 * LagePhotoActivity with every URL of the list and the tapped index passed as position.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.activity.LagePhotoActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.LargePhotoModel
import com.bumptech.glide.Glide

/**
 * 活动报名1 适配器
 */
class CloudHomeSignOneAdapter(context: Context) :
        CommonAdapter<String>(context) {
    override fun itemLayoutId() = R.layout.item_cloud_home_sign_one_list_layout
    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        holder ?: return
        t?.run {
            Glide.with(mContext).load(this)
                    .into(holder.getView<ImageView>(R.id.iv_cloud_home_sign_one))


            holder.itemView.setOnClickListener {
                // The list is rebuilt from getDataList() on every tap, with each URL wrapped in a
                // LargePhotoModel alongside two empty strings. If getDataList() returns null, the
                // viewer gets an empty list.
                val list = arrayListOf<LargePhotoModel>()

                getDataList()?.forEach {
                    list.add(LargePhotoModel("","",it) )
                }
                val i = Intent(mContext, LagePhotoActivity::class.java)
                i.putExtra("photo_data", list)
                // The index is the position captured when this row was bound, and it matches the
                // URL's place in the list sent above.
                i.putExtra("position", position)
                mContext.startActivity(i)
            }
        }
    }
}
