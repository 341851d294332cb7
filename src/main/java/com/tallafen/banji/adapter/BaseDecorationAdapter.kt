/*
 * Base adapter for decoration showcase cards. convert casts each item to BaseDecorationBean and
 * fills the title, Glide-loaded image, description and people text. It then calls initDecoration
 * so a subclass can bind extra views for its own item type.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseDecorationBean
import com.bumptech.glide.Glide

/**
 * @Description：首页精彩装修的adapter
 */
abstract class BaseDecorationAdapter<T>(context: Context) : CommonAdapter<T>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_base_decoration_layout
    }

    override fun convert(holder: ViewHolder?, t: T, position: Int) {
        if (holder != null) {
            // Items must be BaseDecorationBean instances, otherwise this cast throws on bind.
            var item = t as BaseDecorationBean

            holder.setText(R.id.tv_base_decoration_title, item.decorationName)
            Glide.with(mContext)
                .load(item.decorationImage)
                .into(holder.getView(R.id.iv_base_decoration_avatar) as ImageView)
            holder.setText(R.id.tv_base_decoration_info, item.decorationContent)
            holder.setText(R.id.tv_base_decoration_people, item.decorationPeople)

            // Called after the shared fields, so subclass changes override them.
            initDecoration(holder, t, position)
        }
    }

    abstract fun initDecoration(holder: ViewHolder?, t: T?, position: Int)
}
