/*
 * Binds site-log entries: the description, the author name, the time, the avatar and a
 * three-column grid of the entry's images. Each bind creates a new grid adapter and gives it
 * image_url and a click callback. That callback opens LagePhotoActivity with the whole image list
 * under "photo_data" and the tapped index under "position".
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.activity.LagePhotoActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.SiteLiveList
import com.tallafen.banji.utils.TimeUtils
import com.bmc.banji.R
import com.bumptech.glide.Glide

import java.io.Serializable

class WorkPlaceContentAdapter(context: Context) : CommonAdapter<SiteLiveList>(context) {
    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_work_place_content_list_layout
    }

    override fun convert(holder: ViewHolder?, t: SiteLiveList?, position: Int) {
        holder?.run {
            if (t == null) return
            setText(
                R.id.tv_content,
                t.describe
            )
            setText(R.id.tv_name, t.name)
            // ctime is in seconds and is multiplied by 1000 to get milliseconds before formatting
            // with REFUND_SDF.
            setText(
                R.id.tv_time,
                TimeUtils.milliseconds2String(t.ctime.times(1000), TimeUtils.REFUND_SDF)
            )
            Glide.with(mContext)
                .load(t.avtar)
                .into(getView<ImageView>(R.id.iv_img))

            val adapter = WorkPlaceImgAdapter(mContext)
            val rv_list = getView<RecyclerView>(R.id.rv_list)
            rv_list.adapter = adapter
            rv_list.layoutManager = GridLayoutManager(mContext, 3)
            rv_list.isNestedScrollingEnabled = false
            rv_list.setHasFixedSize(true)
            adapter.setDataList(t.image_url)
            // The lambda's position is the tapped image's index in the grid, and it shadows the
            // outer row position. The callback is stored and read at tap time, so setting it after
            // setDataList still takes effect.
            adapter.workPlaceImgClick { position ->

                    mContext.startActivity(Intent(mContext,LagePhotoActivity::class.java).putExtra("photo_data",
                        t.image_url as Serializable).putExtra("position",position))
            }
        }
    }

    inner class WorkPlaceImgAdapter(mContext: Context) : CommonAdapter<String>(mContext) {
        override fun itemLayoutId(): Int {
            return com.tallafen.banji.R.layout.item_work_palce_img_list_layout
        }

        /**
         * Holds one callback per grid adapter, and each new assignment replaces the previous one.
         */
        private var workPlaceImgClick:((position : Int)-> Unit)? = null

        fun workPlaceImgClick(workPlaceImgClick:((position : Int)-> Unit)?){
            this.workPlaceImgClick = workPlaceImgClick
        }

        override fun convert(holder: ViewHolder?, t: String?, position: Int) {
            holder?.run {
                if (t == null) return
                Glide.with(mContext)
                    .load(t)
                    .into(getView<ImageView>(R.id.iv_img))


                // The listener sits on the image view and passes the bound position, so a recycled
                // holder reports the index it now shows.
                getView<ImageView>(R.id.iv_img).setOnClickListener { workPlaceImgClick?.invoke(position) }
            }
        }
    }

}
