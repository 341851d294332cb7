/*
 * Binds collected cloud-home entries to rows: a Glide cover image, the community name, and a
 * "style | house type | area㎡" line. The Invalidation flag then styles the row as active or not.
 * With 0, the background and invalidation overlay are shown, the title turns grey and the content
 * goes half transparent. With 1, both are hidden, and tapping the row opens
 * CloudHomeDetailsActivity for room_id. The cancel button passes the item and position to the
 * callback set through itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.activity.CloudHomeDetailsActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CollectCloudHomeList
import com.bumptech.glide.Glide

class MyCollectCloudHomeAdapter(val viewable: Context) :
    CommonAdapter<CollectCloudHomeList>(viewable) {

    /**
     * Receives the item and its position when the cancel button is tapped; stays null until
     * itemCallBack is called.
     */
    private var itemClick: ((itemBean: CollectCloudHomeList, position: Int) -> Unit)? = null

    fun itemCallBack(itemClick: ((itemBean: CollectCloudHomeList, position: Int) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: CollectCloudHomeList?, position: Int) {
        if (holder == null || t == null) return

        Glide.with(mContext)
            .load(t.image_url)
            .placeholder(R.color.cl_f5f5f5)
            .into(holder.getView(R.id.iv_collect_cloud_home) as ImageView)

        holder.setText(R.id.tv_collect_cloud_home_title, t.community_name)
        // For example style "Modern", house type "3BR" and area 90 read "Modern | 3BR | 90㎡".
        holder.setText(R.id.tv_collect_cloud_home_content, t.style + " | " + t.house_type + " | " + t.area + "㎡")

        (holder.getView(R.id.iv_collect_cloud_home_invalidation) as TextView).background.setAlpha(165)

        // Only 0 and 1 are handled; any other value changes none of these views, so a reused row
        // keeps the look it had before.
        when (t.Invalidation) {
            0 -> {
                holder.setVisible(R.id.iv_collect_cloud_home_bg, true)
                holder.setVisible(R.id.iv_collect_cloud_home_invalidation, true)
                holder.setTextColor(
                    R.id.tv_collect_cloud_home_title,
                    ContextCompat.getColor(mContext, R.color.cl_999999)
                )
                (holder.getView(R.id.tv_collect_cloud_home_content) as TextView).alpha = 0.5f
            }

            1 -> {
                holder.setVisible(R.id.iv_collect_cloud_home_bg, false)
                holder.setVisible(R.id.iv_collect_cloud_home_invalidation, false)
                holder.setTextColor(
                    R.id.tv_collect_cloud_home_title,
                    ContextCompat.getColor(mContext, R.color.cl_333333)
                )
                (holder.getView(R.id.tv_collect_cloud_home_content) as TextView).alpha = 1f
            }
        }

        holder.itemView.setOnClickListener {
            // Taps on rows whose Invalidation is not 1 are consumed without any action.
            if (t.Invalidation == 1) {
                CloudHomeDetailsActivity.intentActivity(mContext, t.room_id)
            }
        }

        holder.setOnClickListener(R.id.tv_collect_cloud_home_cancel_btn) {
            itemClick?.invoke(t, position)
        }


    }

    override fun itemLayoutId(): Int {
        return R.layout.item_collect_cloud_home_layout
    }
}
