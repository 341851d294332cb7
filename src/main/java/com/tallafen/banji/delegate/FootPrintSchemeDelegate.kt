/*
 * Renders a day's scheme footprints: entries with view type 1 get a date title, and their
 * track_data is passed to a nested FootPrintSchemeAdapter in a vertical list. Each row binds the
 * scheme image, the name and a one-line summary of style, template and area. The delete flag
 * switches the title colour and shows the invalid overlay. Taps open the scheme details for live
 * rows and only show a toast for deleted ones.
 */
package com.tallafen.banji.delegate

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.DesignerSchemeDetailsActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseFootPrintBean
import com.tallafen.banji.bean.FootPrintSchemeData
import com.tallafen.banji.bean.FootPrintSchemeItem
import com.tallafen.banji.utils.ToastUtils
import com.bumptech.glide.Glide

class FootPrintSchemeDelegate : BaseFootPrintDelegate<BaseFootPrintBean<*>, FootPrintSchemeData, FootPrintSchemeDelegate.FootPrintSchemeAdapter>(), IBaseFootPrintDelegate<FootPrintSchemeData, FootPrintSchemeDelegate.FootPrintSchemeAdapter> {

    override fun isForViewType(item: BaseFootPrintBean<*>, position: Int): Boolean {
        return item.getIsViewType() == 1
    }

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun getFootPrintAdapter(context: Context): FootPrintSchemeAdapter {
        return FootPrintSchemeAdapter(context)
    }

    /**
     * Does nothing when the holder or data is null, so the nested adapter keeps its previous list.
     */
    override fun initView(adapter: FootPrintSchemeAdapter, holder: ViewHolder?, t: FootPrintSchemeData?, position: Int) {
        if (t != null && holder != null) {
            holder.setText(R.id.tv_foot_print_day_title, getFootPrintDateToString(t.track_date))
            adapter.setDataList(t.track_data)
        }
    }

    /**
     * The delegate serves as its own IBaseFootPrintDelegate, supplying the layout manager, adapter
     * and binding.
     */
    override fun initIBaseFootPrint(): IBaseFootPrintDelegate<FootPrintSchemeData, FootPrintSchemeAdapter> = this
    inner class FootPrintSchemeAdapter(context: Context) : BaseFootPrintAdapter<FootPrintSchemeItem>(context) {

        override fun initView(holder: ViewHolder?, t: FootPrintSchemeItem, position: Int) {
            if (holder != null) {
                Glide.with(mContext)
                    .load(t.scheme_img)
                    .into(holder.getView(R.id.iv_foot_print_scheme_image) as ImageView)
                holder.setText(R.id.tv_foot_print_scheme_title, t.scheme_name)
                // Deleted schemes use cl_666666 for the title instead of cl_000000.
                holder.setTextColor(
                    R.id.tv_foot_print_scheme_title,
                    getContextCompatColor(if (t.delete) R.color.cl_666666 else R.color.cl_000000)
                )
                // Joins the fields with "|" and appends "㎡"; for example, style "Nordic", template
                // "two-bedroom" and area 90 give "Nordic|two-bedroom|90㎡".
                holder.setText(R.id.tv_foot_print_scheme_info,
                    t.scheme_style_str + "|" +
                            t.scheme_template + "|" +
                            t.scheme_area + "㎡"
                )
                // The overlay, label and delete mark toggle together on each bind, so a recycled
                // row never keeps the previous item's invalid look.
                holder.setVisible(R.id.view_foot_print_scheme_invalid_bg, t.delete)
                holder.setVisible(R.id.tv_foot_print_scheme_invalid, t.delete)
                holder.setVisible(R.id.view_foot_print_delete, t.delete)
                holder.itemView.setOnClickListener {
                    if (!t.delete) {
                        DesignerSchemeDetailsActivity.intentActivity(mContext,t.scheme_id)
                    } else {
                        ToastUtils.showCenter(mContext,"足迹已失效")
                    }

                }
            }
        }

        override fun itemLayoutId(): Int = R.layout.item_foot_print_scheme_layout

    }
}
