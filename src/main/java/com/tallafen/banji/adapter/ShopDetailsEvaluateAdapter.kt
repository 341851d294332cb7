/*
 * Shows product reviews, each with an avatar, a role-labelled nickname, text, star score, date and
 * a three-column grid of review images filled by the nested ShopDetailsEvaluateImgAdapter. A fresh
 * image adapter is attached on every bind and receives the review's comment_img list as the last
 * step.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.EvaluateList
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils
import com.bmc.banji.R
import com.bumptech.glide.Glide

class ShopDetailsEvaluateAdapter(context: Context) : CommonAdapter<EvaluateList>(context) {
    override fun convert(holder: ViewHolder?, t: EvaluateList?, position: Int) {
        if (holder != null && t != null) {
            val imgAdapter = ShopDetailsEvaluateImgAdapter(mContext)
            val rv_list = holder.getView<RecyclerView>(R.id.rv_list)
            rv_list.adapter = imgAdapter
            rv_list.layoutManager = GridLayoutManager(mContext, 3)

            // A blank avatar clears the view, so a reused row does not keep the previous
            // reviewer's picture.
            if (!t.avatar.isNullOrBlank()) {
                Glide.with(mContext).load(t.avatar).into(holder.getView<ImageView>(R.id.iv_img))
            } else {
                Glide.with(mContext).clear(holder.getView<ImageView>(R.id.iv_img))
            }
            // Known roles append a label; for example, role vip gives nick_name followed by (会员),
            // while any other role shows the bare nickname.
            val nickName = when (t.role) {
                "supplier" -> t.nick_name + "(供应商)"
                "normal" -> t.nick_name + "(普通用户)"
                "vip" -> t.nick_name + "(会员)"
                "fans" -> t.nick_name + "(粉丝)"
                else -> t.nick_name
            }
            holder.setText(R.id.tv_name, nickName)
            holder.setText(R.id.tv_content, t.content)

            // A blank score falls back to "0", so toFloat is never called on a blank string.
            val star = if(StringUtil.isBlank(t.store_goods_score)) "0" else t.store_goods_score
            val rb = holder.getView<com.tallafen.banji.widget.RatingBar>(R.id.rb)
            rb.setStar(star.toFloat())

            // ctime is treated as seconds and multiplied by 1000 for the millisecond formatter;
            // for example, a ctime of 1 becomes 1000 ms.
            holder.setText(R.id.tv_time, TimeUtils.milliseconds2String(t.ctime * 1000, TimeUtils.INVITE_SDF))
            imgAdapter.dataList = t.comment_img
        }
    }

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_shop_details_evaluate_layout
    }


    class ShopDetailsEvaluateImgAdapter(context: Context) : CommonAdapter<String>(context) {

        override fun convert(holder: ViewHolder?, t: String?, position: Int) {
            if (holder != null && t != null) {
                Glide.with(mContext).load(t).into(holder.getView<ImageView>(R.id.iv_img))
            }
        }

        override fun itemLayoutId(): Int {
            return com.tallafen.banji.R.layout.item_shop_details_evaluate_img_layout
        }
    }
}
