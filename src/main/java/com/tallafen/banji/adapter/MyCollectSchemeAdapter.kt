/*
 * Binds collected design schemes to rows with a Glide image, the name, and labelled house type,
 * style and area. Taps go to one callback with the item, the position and a type code: 0 from the
 * cancel button, 1 from the whole row.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.SchemeList
import com.bumptech.glide.Glide

class MyCollectSchemeAdapter(val viewable: Context) : CommonAdapter<SchemeList>(viewable) {

    /**
     * Stays null until itemCallBack runs; taps before that are ignored.
     */
    private var itemClick: ((schemeList: SchemeList, position: Int, type: Int) -> Unit)? = null

    fun itemCallBack(itemClick: ((schemeList: SchemeList, position: Int, type: Int) -> Unit)? = null) {
        this.itemClick = itemClick
    }


    override fun convert(holder: ViewHolder?, t: SchemeList?, position: Int) {
        if (holder == null || t == null) return

        Glide.with(mContext)
            .load(if (t.desc_img.isNotBlank()) t.desc_img else "")
            .placeholder(R.color.cl_f5f5f5)
            .into(holder.getView(R.id.iv_collect_scheme_pic) as ImageView)

        holder.setText(R.id.tv_collect_scheme_title, t.scheme_name.toString())

        holder.setText(R.id.tv_collect_scheme_house_type, "户型：${t.template_name}")
        holder.setText(R.id.tv_collect_scheme_style, "风格：${t.scheme_style}")
        // For example scheme_area 120 reads "面积：120㎡".
        holder.setText(R.id.tv_collect_scheme_area, "面积：${t.scheme_area}㎡")


        holder.setOnClickListener(R.id.tv_collect_scheme_cancel) {
            itemClick?.invoke(t, position, 0)
        }

        holder.itemView.setOnClickListener {
            itemClick?.invoke(t, position, 1)
        }


    }

    override fun itemLayoutId(): Int {
        return R.layout.item_collect_scheme_layout
    }

}
