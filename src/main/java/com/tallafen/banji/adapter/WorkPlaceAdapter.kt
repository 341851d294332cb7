/*
 * Binds construction-site rows: a title, a house summary, the principal's name and avatar, the
 * time, a stage label and a three-column image grid built new on every bind. One callback set by
 * itemCallBack is shared by the row and every image in its grid. The image adapter is an inner
 * class that reads the outer itemClick, so tapping either one reports the same Detail.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.Detail
import com.tallafen.banji.utils.TimeUtils
import com.bmc.banji.R
import com.bumptech.glide.Glide

class WorkPlaceAdapter(context: Context) :
    CommonAdapter<Detail>(context) {
    private var itemClick: ((data: Detail?) -> Unit)? = null

    fun itemCallBack(itemClick: ((data: Detail?) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_work_place_list_layout
    }

    override fun convert(holder: ViewHolder?, t: Detail?, position: Int) {
        holder?.run {
            if (t == null) return
            setText(R.id.tv_title, t.site_name + "直播")
            // The summary joins house type, area with m² and budget with w. For example, type "A",
            // area 90 and budget 30 give "A|90m²|30w".
            setText(
                R.id.tv_content,
                t.house_type_name + "|" + t.house_area + "m²|" + t.decorate_budget + "w"
            )
            setText(com.tallafen.banji.R.id.tv_job, t.principal_name)
            Glide.with(mContext)
                .load(t.principal_avatar)
                .into(getView<ImageView>(R.id.iv_head_img))
            setText(
                R.id.tv_time,
                TimeUtils.milliseconds2String(t.ctime.times(1000), TimeUtils.ORDER_SDF)
            )
            // This second setText on tv_title runs after the first, so the title shown is
            // site_name without the suffix.
            setText(R.id.tv_title, t.site_name)

            // Status 0 hides the label. Any other value shows it, and values outside 1 to 5 show
            // it empty.
            setVisible(R.id.tv_label,t.site_status!= 0)
            setText(R.id.tv_label,when (t.site_status) {
                1 -> "开工"
                2 -> "水电"
                3 -> "泥木"
                4 -> "油漆"
                5 -> "竣工"
                else -> ""
            })

            // Each image adapter holds this row's Detail, so its taps report the site it was bound
            // with.
            val adapter = WorkPlaceImgAdapter(mContext, t)
            val rv_list = getView<RecyclerView>(R.id.rv_list)
            rv_list.adapter = adapter
            rv_list.layoutManager = GridLayoutManager(mContext, 3)
            rv_list.isNestedScrollingEnabled = false
            rv_list.setHasFixedSize(true)

            adapter.update(t.img_url, true)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    itemClick?.invoke(t)
                }
            })
        }
    }

    inner class WorkPlaceImgAdapter(context: Context, val detail: Detail) : CommonAdapter<String>(context) {
        override fun itemLayoutId(): Int {
            return com.tallafen.banji.R.layout.item_work_place_img_list_layout
        }

        override fun convert(holder: ViewHolder?, t: String?, position: Int) {
            holder?.run {
                t?.let {
                    Glide.with(mContext)
                        .load(t)
                        .into(getView<ImageView>(R.id.iv_img))
                    itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The outer adapter's itemClick is read at tap time, so a callback set
                            // after binding still applies.
                            itemClick?.invoke(detail)
                        }
                    })
                }
            }
        }
    }
}
