/*
 * Binds the right-hand category children as image-plus-name cells, loading each image with Glide.
 * The whole tapped AllSortChildren item goes to the callback set through rightCallBack; taps do
 * nothing until one is set.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.AllSortChildren
import com.bmc.banji.R
import com.bumptech.glide.Glide

/**
 * @Description：右侧分类列表
 */
class AllSortRightAdapter(context: Context) : CommonAdapter<AllSortChildren>(context) {

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_all_sort_right_list_layout
    }

    override fun convert(holder: ViewHolder?, t: AllSortChildren?, position: Int) {
        if (holder != null && t != null) {
            // The layout comes from com.tallafen.banji.R, while these view ids come from
            // com.bmc.banji.R.
            Glide.with(mContext).load(t.image).into(holder.getView(R.id.iv_img) as ImageView)

            holder.setText(R.id.tv_content, t.cate_name)

            holder.itemView.setOnClickListener{
                itemClick?.invoke(t)
            }
        }
    }

    private var itemClick:((AllSortChildren)->Unit)? = null

    fun rightCallBack(itemClick: ((AllSortChildren)->Unit)?){
        this.itemClick = itemClick
    }
}
