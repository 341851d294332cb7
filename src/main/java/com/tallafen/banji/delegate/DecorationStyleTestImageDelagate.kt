/*
 * Binds view types 1 and 3 of the decoration style test list as an image row: a choose icon driven
 * by testChoose, a numbered caption, and a picture loaded with Glide. A tap only reports the bound
 * position through itemClick. The selection itself is left to the caller.
 */
package com.tallafen.banji.delegate

import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.ItemViewDelegate
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseDecorationStyleTestBean
import com.tallafen.banji.bean.QuestionContent
import com.bumptech.glide.Glide

/**
 * 装修风格测试图片Item
 * */
class DecorationStyleTestImageDelagate : ItemViewDelegate<BaseDecorationStyleTestBean> {
    override fun isForViewType(item: BaseDecorationStyleTestBean, position: Int): Boolean {
        // Type 2 goes to DecorationStyleTestListDelagate instead.
        return item.getIsViewType() == 1 || item.getIsViewType() == 3
    }

    private var itemClick: ((position: Int) -> Unit)? = null

    fun itemClick(itemClick: ((position: Int) -> Unit)) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: BaseDecorationStyleTestBean?, position: Int) {
        if (holder != null) {
            // Every item reaching here must be a QuestionContent; null or any other subclass makes
            // the cast throw.
            val bean = t as QuestionContent

            if (!bean.testChoose) {
                holder.setImageResource(R.id.iv_item_decoration_style_image_icon, R.mipmap.foot_print_un_choose)
            } else if (bean.testChoose) {
                holder.setImageResource(R.id.iv_item_decoration_style_image_icon, R.mipmap.foot_print_choose)
            }

            // The caption joins sort_num and desc with 、, and a null desc becomes empty: sort_num
            // 3 with no desc shows "3、".
            holder.setText(R.id.iv_item_decoration_style_image_content, "${bean.sort_num}、${bean.desc ?: ""}")

            Glide.with(holder.getView<ImageView>(R.id.iv_decoration_style_test).context)
                .load(bean.img)
                .into(holder.getView<ImageView>(R.id.iv_decoration_style_test))

            // The listener keeps the position given at bind time.
            holder.itemView.setOnClickListener {
                itemClick?.invoke(position)
            }
        }
    }

    override fun getItemViewLayoutId(): Int = R.layout.item_decoration_style_test_image_layout
}
