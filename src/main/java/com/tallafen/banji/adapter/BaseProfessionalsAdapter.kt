/*
 * Base adapter for designer cards. convert casts each item to BaseProfessionalsBean and fills the
 * name, description and Glide-loaded avatar. It builds a DesignerTagAdapter from the bean's tags
 * for the flow layout, then calls initProfessionals so a subclass can bind its own fields.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseProfessionalsBean
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * @Description：首页设计师的adapter
 */
abstract class BaseProfessionalsAdapter<T>(context: Context) : CommonAdapter<T>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_professionals_layout
    }

    override fun convert(holder: ViewHolder?, t: T, position: Int) {
        if (holder != null) {

            var item = t as BaseProfessionalsBean
            holder.setText(R.id.tv_base_professionals_name, item.getProfessionalsName())
            holder.setText(R.id.tv_base_professionals_content, item.getProfessionalsContent())
            Glide.with(mContext).load(item.getProfessionalsImage())
                .into(holder.getView(R.id.cv_base_professionals_avatar) as ImageView)

            (holder.getView(R.id.tag_base_professionals_label) as TagFlowLayout).also {
                // A new tag adapter is made on every bind, so a recycled row never keeps another
                // designer's tags.
                it.adapter = DesignerTagAdapter(mContext, item.getProfessionalsTag())
            }
            // view_base_professionals_line shows only on the last row: with 3 items it is visible
            // at position 2 and hidden at 0 and 1.
            holder.setVisible(R.id.view_base_professionals_line, position == mDatas.size - 1)

            initProfessionals(holder, t, position)

        }
    }

    abstract fun initProfessionals(holder: ViewHolder?, t: T?, position: Int)

}
