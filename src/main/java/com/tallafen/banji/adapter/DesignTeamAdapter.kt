/*
 * Binds design-team entries (Detail) into list rows. Each row shows an avatar, a name, a works and
 * styles summary, and a nested three-column image grid filled through DesignTeamImgAdapter. Taps
 * go out through one callback, registered with itemCallBack. Its first argument tells where the
 * tap came from: 0 for the subscribe button, 1 for the row itself.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.activity.DesignTeamActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.Detail
import com.tallafen.banji.utils.StringUtil
import com.bmc.banji.R
import com.bumptech.glide.Glide

class DesignTeamAdapter(context: Context?) : CommonAdapter<Detail>(context) {
    private var itemClick: ((Int, Detail) -> Unit)? = null
    /**
     * Replaces any earlier callback; passing null, or nothing, makes both taps do nothing.
     */
    fun itemCallBack(itemClick: ((Int, Detail) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_design_team_list_layout
    }

    override fun convert(holder: ViewHolder?, t: Detail?, position: Int) {
        if (holder == null || t == null) return
        // A new image adapter and grid layout manager are attached on every bind, so a recycled
        // row shows this entry's images rather than the previous entry's.
        val adapter = DesignTeamImgAdapter(mContext)
        val rvList: RecyclerView = holder.getView(R.id.rv_list)
        rvList.adapter = adapter
        rvList.layoutManager = GridLayoutManager(mContext, 3)
        rvList.isNestedScrollingEnabled = false
        rvList.setHasFixedSize(true)
        adapter.setDataList(t.img_list)
        holder.setVisible(R.id.rv_list, t.img_list?.isNullOrEmpty() == false)
        Glide.with(mContext).load(t.avatar).into(holder.getView<ImageView>(R.id.iv_head_img))
        holder.setText(R.id.tv_name, t.position_name)
        holder.setText(
            R.id.tv_content,
            "作品:${t.service_num};擅长:${StringUtil.join("、", t.style_name)}"
        )
        // The subscribe button shows only when the adapter's context is a DesignTeamActivity and
        // is hidden everywhere else.
        holder.setVisible(R.id.tv_subscribe, mContext is DesignTeamActivity)
        holder.setOnClickListener(R.id.tv_subscribe) {
            itemClick?.invoke(0, t)
        }
        holder.itemView.setOnClickListener {
            itemClick?.invoke(1, t)
        }
    }
}
