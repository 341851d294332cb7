/*
 * Binds each Detail row to an avatar, name, a seniority and service-count line, up to two tag
 * labels and a subscribe button. The callback is set through itemCallBack and is read on each
 * click, so setting it after binding still takes effect.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.Detail
import com.bmc.banji.R
import com.bumptech.glide.Glide

class FamousTeamAdapter(context: Context) : CommonAdapter<Detail>(context) {

    /**
     * Read only inside convert and passed as the flag for tv_subscribe, so a change affects rows
     * bound after it.
     */
    var isNeedSubcribe = false

    /**
     * Gets the click code first and the row's Detail second; stays null until itemCallBack is
     * called, and clicks do nothing while it is null.
     */
    private var itemClick: ((Int, Detail?) -> Unit)? = null

    override fun itemLayoutId() = com.tallafen.banji.R.layout.item_famous_team_list_layout

    fun itemCallBack(itemClick: ((Int, Detail?) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: Detail?, position: Int) {
        holder?.let { viewHolder ->
            t?.let { info ->
                Glide.with(mContext).load(info.avatar).into(viewHolder.getView<ImageView>(R.id.iv_img))
                viewHolder.setText(R.id.tv_name, info.position_name)
                viewHolder.setText(
                    R.id.tv_content,
                    "从业年限:${info.seniority}年 | 服务数量:${info.service_num}"
                )
                // The label flags follow the tag count: one tag gives true for label1 and false
                // for label2, two or more give true for both.
                viewHolder.setInVisible(com.tallafen.banji.R.id.tv_label1, info.tag_list.size >= 1)
                viewHolder.setInVisible(com.tallafen.banji.R.id.tv_label2, info.tag_list.size >= 2)
                viewHolder.setInVisible(R.id.tv_subscribe, isNeedSubcribe)
                // Sets only as many label texts as there are tags.
                if (!info.tag_list.isNullOrEmpty()) {
                    viewHolder.setText(com.tallafen.banji.R.id.tv_label1, info.tag_list[0])
                    if (info.tag_list.size > 1) {
                        viewHolder.setText(com.tallafen.banji.R.id.tv_label2, info.tag_list[1])
                    }
                }
                // 0: subscribe button, 1: whole item
                viewHolder.setOnClickListener(R.id.tv_subscribe) {
                    // The Detail bound in this pass is captured, so a recycled holder reports the
                    // item it currently shows.
                    itemClick?.let { it(0, info) }
                }
                viewHolder.itemView.setOnClickListener {
                    itemClick?.let { it(1, info) }
                }
            }
        }
    }


}
