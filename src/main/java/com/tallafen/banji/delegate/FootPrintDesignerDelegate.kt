/*
 * Renders a day's designer footprints: the outer delegate claims list entries whose view type is
 * 3, writes the day's date title and passes that day's track_data to a nested
 * FootPrintDesignerAdapter laid out as a vertical list. The inner adapter binds each designer's
 * avatar, name, work summary and up to two tags, and switches each row between a normal and an
 * invalid look based on the delete flag. Tapping a live row opens the designer's home page, while
 * tapping a deleted one only shows a centred toast.
 */
package com.tallafen.banji.delegate

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.DesignerHomeActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseFootPrintBean
import com.tallafen.banji.bean.FootPrintDesignerData
import com.tallafen.banji.bean.FootPrintDesignerItem
import com.tallafen.banji.utils.ToastUtils
import com.bumptech.glide.Glide

class FootPrintDesignerDelegate : BaseFootPrintDelegate<BaseFootPrintBean<*>, FootPrintDesignerData, FootPrintDesignerDelegate.FootPrintDesignerAdapter>(), IBaseFootPrintDelegate<FootPrintDesignerData, FootPrintDesignerDelegate.FootPrintDesignerAdapter> {
    override fun isForViewType(item: BaseFootPrintBean<*>, position: Int): Boolean {
        // Entries with type 3 are routed here; the goods delegate takes 0 and the scheme delegate
        // takes 1.
        return item.getIsViewType() == 3
    }

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun getFootPrintAdapter(context: Context): FootPrintDesignerAdapter {
        return FootPrintDesignerAdapter(context)
    }

    /**
     * Both holder and data must be non-null; otherwise nothing is bound and the nested adapter
     * keeps whatever list it already had.
     */
    override fun initView(adapter: FootPrintDesignerAdapter, holder: ViewHolder?, t: FootPrintDesignerData?, position: Int) {
        if (t != null && holder != null) {
            holder.setText(R.id.tv_foot_print_day_title, getFootPrintDateToString(t.track_date))
            adapter.setDataList(t.track_data)
        }
    }

    /**
     * Returns this delegate, since it implements the layout-manager, adapter and binding hooks
     * itself.
     */
    override fun initIBaseFootPrint(): IBaseFootPrintDelegate<FootPrintDesignerData, FootPrintDesignerAdapter> = this

    inner class FootPrintDesignerAdapter(context: Context) : BaseFootPrintAdapter<FootPrintDesignerItem>(context) {
        override fun initView(holder: ViewHolder?, t: FootPrintDesignerItem, position: Int) {
            if (holder != null) {
                Glide.with(mContext).load(t.avatar).into(holder.getView(R.id.iv_foot_print_designer_image) as ImageView)
                holder.setText(R.id.tv_foot_print_designer_title, t.designer_name)
                // Builds text such as "作品：12套|擅长：A、B" from a program_num of 12 and a style_list of
                // ["A","B"], joining the styles with "、".
                holder.setText(R.id.tv_foot_print_designer_info, "作品：" + t.program_num + "套|擅长：" + t.style_list.joinToString("、"));
                // Deleted entries show the title in cl_666666 instead of cl_000000.
                holder.setTextColor(R.id.tv_foot_print_designer_title, getContextCompatColor(if (t.delete) R.color.cl_666666 else R.color.cl_000000))
                var tvTagOne = holder.getView(R.id.tv_foot_print_designer_tag_one) as TextView
                var tvTagTwo = holder.getView(R.id.tv_foot_print_designer_tag_two) as TextView
                tvTagOne.isSelected = t.delete
                tvTagTwo.isSelected = t.delete
                // A null or empty list hides both tag views, and one tag shows only the first
                // view. Two or more tags fill both views from the first two entries, so a third
                // tag such as tag_list[2] is never shown. Every branch sets both views so that a
                // rebound row does not keep the previous item's state.
                if (t.tag_list == null || t.tag_list.isEmpty()) {
                    holder.setVisible(R.id.tv_foot_print_designer_tag_one, false)
                    holder.setVisible(R.id.tv_foot_print_designer_tag_two, false)
                } else {
                    when (t.tag_list.size) {
                        1 -> {
                            holder.setVisible(R.id.tv_foot_print_designer_tag_one, true)
                            holder.setVisible(R.id.tv_foot_print_designer_tag_two, false)
                            holder.setText(R.id.tv_foot_print_designer_tag_one, t.tag_list[0])
                        }
                        else -> {
                            holder.setVisible(R.id.tv_foot_print_designer_tag_one, true)
                            holder.setVisible(R.id.tv_foot_print_designer_tag_two, true)
                            holder.setText(R.id.tv_foot_print_designer_tag_one, t.tag_list[0])
                            holder.setText(R.id.tv_foot_print_designer_tag_two, t.tag_list[1])
                        }
                    }
                }
                holder.setVisible(R.id.view_foot_print_designer_invalid_bg, t.delete)
                holder.setVisible(R.id.tv_foot_print_designer_invalid, t.delete)
                // The listener is replaced on each bind and captures this item, so a tap acts on
                // the entry currently shown.
                holder.itemView.setOnClickListener {
                    if (!t.delete) {
                        DesignerHomeActivity.intentActivity(mContext,t.designer_id.toString())
                    } else {
                        ToastUtils.showCenter(mContext,"足迹已失效")
                    }
                }
            }
        }

        override fun itemLayoutId(): Int = R.layout.item_foot_print_designer_layout

    }
}
