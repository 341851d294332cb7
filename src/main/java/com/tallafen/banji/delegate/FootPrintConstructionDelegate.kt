/*
 * Renders one day of construction-site footprints for outer rows whose bean reports view type 2.
 * The delegate's initView writes the formatted track_date into the day header and passes
 * track_data to its FootPrintConstructionAdapter. That adapter's initView binds each site's image,
 * name, info line, status tag and invalid overlay. Deleted sites stay listed but toast on tap
 * instead of opening WorkPlaceDetailsActivity.
 */
package com.tallafen.banji.delegate

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.WorkPlaceDetailsActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseFootPrintBean
import com.tallafen.banji.bean.FootPrintConstructionData
import com.tallafen.banji.bean.FootPrintConstructionItem
import com.tallafen.banji.utils.ToastUtils
import com.bumptech.glide.Glide

class FootPrintConstructionDelegate : BaseFootPrintDelegate<BaseFootPrintBean<*>, FootPrintConstructionData, FootPrintConstructionDelegate.FootPrintConstructionAdapter>(),
    IBaseFootPrintDelegate<FootPrintConstructionData, FootPrintConstructionDelegate.FootPrintConstructionAdapter> {
    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager = LinearLayoutManager(context)

    /**
     * Only beans whose getIsViewType() is 2 are routed to this delegate.
     */
    override fun isForViewType(item: BaseFootPrintBean<*>, position: Int): Boolean = item.getIsViewType() == 2 

    override fun initIBaseFootPrint(): IBaseFootPrintDelegate<FootPrintConstructionData, FootPrintConstructionAdapter> = this

    override fun getFootPrintAdapter(context: Context): FootPrintConstructionAdapter = FootPrintConstructionAdapter(context)

    override fun initView(adapter: FootPrintConstructionAdapter, holder: ViewHolder?, t: FootPrintConstructionData?, position: Int) {
        // A null holder or null day data skips binding, leaving the header and nested list
        // unchanged.
        if (holder != null && t != null){
            holder.setText(R.id.tv_foot_print_day_title, getFootPrintDateToString(t.track_date))
            adapter.setDataList(t.track_data)
        }
    }

    inner class FootPrintConstructionAdapter(mContext: Context) : BaseFootPrintAdapter<FootPrintConstructionItem>(mContext) {
        override fun itemLayoutId(): Int = R.layout.item_foot_print_construction_layout

        override fun initView(holder: ViewHolder?, t: FootPrintConstructionItem, position: Int) {
            if (holder != null) {
                Glide.with(mContext).load(t.site_img).into(holder.getView(R.id.iv_foot_print_construction_image) as ImageView)
                holder.setText(R.id.tv_foot_print_construction_title, t.site_name)
                holder.setTextColor(
                    R.id.tv_foot_print_construction_title,
                    getContextCompatColor(if (t.delete) R.color.cl_666666 else R.color.cl_000000)
                )
                // Example: site_template Flat, site_area 90 and site_budget 15 give Flat|90㎡|￥15W.
                holder.setText(R.id.tv_foot_print_construction_info, "${t.site_template}|${t.site_area}㎡|￥${t.site_budget}W")
                // The status text is written only when non-blank, and the tag is hidden when
                // blank, so a blank status never shows stale text from a recycled row.
                if (t.site_status_str.isNotBlank())  holder.setText(R.id.tv_foot_print_construction_tag, t.site_status_str)
                (holder.getView(R.id.tv_foot_print_construction_tag) as TextView).isSelected = t.delete
                holder.setVisible(R.id.tv_foot_print_construction_tag, t.site_status_str.isNotBlank())
                holder.setVisible(R.id.view_foot_print_construction_invalid_bg, t.delete)
                holder.setVisible(R.id.tv_foot_print_construction_invalid, t.delete)
                // Unlike the cloud-home and craftsman rows, deleted construction items also show
                // view_foot_print_delete alongside the invalid overlay.
                holder.setVisible(R.id.view_foot_print_delete, t.delete)
                // Each bind installs a new listener that captures this item; deleted sites show a
                // centered toast saying the footprint is no longer valid instead of opening the
                // site by site_id.
                holder.itemView.setOnClickListener {
                    if (!t.delete) WorkPlaceDetailsActivity.intentActivity(mContext, t.site_id)
                    else ToastUtils.showCenter(mContext, "足迹已失效")
                }
            }
        }
    }

}
