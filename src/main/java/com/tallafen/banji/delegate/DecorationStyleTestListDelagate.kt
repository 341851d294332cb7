/*
 * Binds view type 2 of the decoration style test list as a text-only option. testChoose switches
 * the icon, the background drawable and the text color together between a chosen look and an
 * unchosen look. The numbered caption is set on each bind. A tap only forwards the bound position
 * to itemClick and leaves the bean's state to the caller.
 */
package com.tallafen.banji.delegate

import androidx.core.content.ContextCompat
import com.tallafen.banji.MyApplication
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.ItemViewDelegate
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseDecorationStyleTestBean
import com.tallafen.banji.bean.QuestionContent

/**
 * 装修风格测试列表Item
 * */
class DecorationStyleTestListDelagate : ItemViewDelegate<BaseDecorationStyleTestBean> {
    override fun isForViewType(item: BaseDecorationStyleTestBean, position: Int): Boolean {
        // Types 1 and 3 go to DecorationStyleTestImageDelagate.
        return item.getIsViewType() == 2
    }

    private var itemClick: ((position: Int) -> Unit)? = null

    /**
     * Only one listener is kept; calling again replaces it.
     */
    fun itemClick(itemClick: ((position: Int) -> Unit)) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: BaseDecorationStyleTestBean?, position: Int) {
        if (holder != null) {
            // The bean must be a QuestionContent; otherwise the cast throws, and that includes
            // null.
            val bean = t as QuestionContent

            if (!bean.testChoose) {
                holder.setImageResource(R.id.iv_item_decoration_style_list_icon, R.mipmap.foot_print_un_choose)
                holder.setBackgroundRes(R.id.cl_decoration_style_bg, R.drawable.app_bg_f8f8f8_radius_4)
                // The color is resolved through the application context, not the row's own
                // context.
                holder.setTextColor(
                    R.id.iv_item_decoration_style_list_content,
                    ContextCompat.getColor(MyApplication.getContext(), R.color.cl_999999)
                )
            } else if (bean.testChoose) {
                holder.setImageResource(R.id.iv_item_decoration_style_list_icon, R.mipmap.foot_print_choose)
                holder.setBackgroundRes(R.id.cl_decoration_style_bg, R.drawable.app_bg_a10_ff8533_radius_4)
                holder.setTextColor(
                    R.id.iv_item_decoration_style_list_content,
                    ContextCompat.getColor(MyApplication.getContext(), R.color.cl_ff8533)
                )
            }

            // Unlike the image row, a null desc is not replaced, so the template prints it as
            // text, e.g. "2、null".
            holder.setText(R.id.iv_item_decoration_style_list_content, "${bean.sort_num}、${bean.desc}")

            // Clicks report the position captured when this row was last bound.
            holder.itemView.setOnClickListener {
                itemClick?.invoke(position)
            }
        }
    }

    override fun getItemViewLayoutId(): Int = R.layout.item_decoration_style_test_list_layout
}
