/*
 * Binds each DecorateComment to a row with avatar, nick name, content, time and two action
 * buttons, pin and hide. The buttons' look and text come from comment_sort and comment_status.
 * Each tap passes the whole comment to a callback the caller sets beforehand. The adapter changes
 * no data itself, so new states show only after the caller updates the items and the rows are
 * bound again.
 */
package com.tallafen.banji.adapter

import android.content.Context

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DecorateComment
import com.tallafen.banji.utils.TimeUtils
import com.bumptech.glide.Glide

class DecorationSchemeEvaluationAdapter(context: Context) : CommonAdapter<DecorateComment>(context) {

    /**
     * Called when the hide button is tapped. Null means the tap does nothing.
     */
    private var itemCommentShowClick: ((commentItem: DecorateComment) -> Unit)? = null

    /**
     * Called when the pin button is tapped. Null means the tap does nothing.
     */
    private var itemCommentSortClick: ((commentItem: DecorateComment) -> Unit)? = null

    fun itemCommentShowClick(itemCommentShowClick: ((commentItem: DecorateComment) -> Unit)? = null) {
        this.itemCommentShowClick = itemCommentShowClick
    }

    fun itemCommentSortClick(itemCommentSortClick: ((commentItem: DecorateComment) -> Unit)? = null) {
        this.itemCommentSortClick = itemCommentSortClick
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_decoration_scheme_evaluation_layout
    }

    override fun convert(holder: ViewHolder?, t: DecorateComment?, position: Int) {
        if (holder != null && t != null) {
            Glide.with(mContext).load(t.avatar).into(holder.getView(R.id.iv_decoration_scheme_evaluation_avatar))
            holder.setText(R.id.iv_decoration_scheme_evaluation_name,t.nick_name)
            holder.setText(R.id.tv_decoration_scheme_evaluation_content,t.content)
            // ctime is in seconds and is multiplied by 1000 for the millisecond formatter, e.g. 90
            // becomes 90000.
            holder.setText(R.id.tv_decoration_scheme_evaluation_time,TimeUtils.milliseconds2String(t.ctime * 1000,TimeUtils.INVITE_SDF))
            // comment_sort 0 shows 置顶 in orange and 1 shows 取消置顶 in grey. Other values leave the
            // button as it was last bound.
            when(t.comment_sort){
                0 -> {
                    holder.setBackgroundRes(R.id.tv_decoration_scheme_top_btn,R.drawable.app_bg_stroke_fa6400_radius_4)
                    holder.setTextColor(R.id.tv_decoration_scheme_top_btn,ContextCompat.getColor(mContext,R.color.cl_fa6400))
                    holder.setText(R.id.tv_decoration_scheme_top_btn,"置顶")
                }
                1 -> {
                    holder.setBackgroundRes(R.id.tv_decoration_scheme_top_btn,R.drawable.app_bg_stroke_a25_000_radius_4)
                    holder.setTextColor(R.id.tv_decoration_scheme_top_btn,ContextCompat.getColor(mContext,R.color.a25_40000000))
                    holder.setText(R.id.tv_decoration_scheme_top_btn,"取消置顶")
                }
            }
            // comment_status 0 shows 取消隐藏 in grey and 1 shows 隐藏 in orange. In both buttons the
            // grey style marks the action that undoes the current state.
            when(t.comment_status){
                0 -> {
                    holder.setBackgroundRes(R.id.tv_decoration_scheme_hide_btn,R.drawable.app_bg_stroke_a25_000_radius_4)
                    holder.setTextColor(R.id.tv_decoration_scheme_hide_btn,ContextCompat.getColor(mContext,R.color.a25_40000000))
                    holder.setText(R.id.tv_decoration_scheme_hide_btn,"取消隐藏")
                }
                1 -> {
                    holder.setBackgroundRes(R.id.tv_decoration_scheme_hide_btn,R.drawable.app_bg_stroke_fa6400_radius_4)
                    holder.setTextColor(R.id.tv_decoration_scheme_hide_btn,ContextCompat.getColor(mContext,R.color.cl_fa6400))
                    holder.setText(R.id.tv_decoration_scheme_hide_btn,"隐藏")
                }
            }
            // The pin button goes to the sort callback and the hide button to the show callback,
            // matching the fields that style them.
            holder.setOnClickListener(R.id.tv_decoration_scheme_top_btn){
                itemCommentSortClick?.invoke(t)
            }
            holder.setOnClickListener(R.id.tv_decoration_scheme_hide_btn){
                itemCommentShowClick?.invoke(t)
            }
        }
    }
}
