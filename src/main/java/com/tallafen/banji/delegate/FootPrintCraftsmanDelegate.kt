/*
 * Renders one day of craftsman footprints for outer rows whose bean reports view type 4. The
 * delegate's initView sets the day header from track_date and hands track_data to its
 * FootPrintCraftsmanAdapter. That adapter binds each craftsman's avatar, name, experience line, up
 * to two tags and the invalid overlay. Deleted entries remain listed, styled as invalid, and
 * tapping them shows a toast rather than opening CraftsmanHomeActivity.
 */
package com.tallafen.banji.delegate

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.CraftsmanHomeActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseFootPrintBean
import com.tallafen.banji.bean.FootPrintCraftsmanData
import com.tallafen.banji.bean.FootPrintCraftsmanItem
import com.tallafen.banji.utils.ToastUtils
import com.bumptech.glide.Glide

class FootPrintCraftsmanDelegate : BaseFootPrintDelegate<BaseFootPrintBean<*>, FootPrintCraftsmanData, FootPrintCraftsmanDelegate.FootPrintCraftsmanAdapter>(),
    IBaseFootPrintDelegate<FootPrintCraftsmanData, FootPrintCraftsmanDelegate.FootPrintCraftsmanAdapter> {
    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager = LinearLayoutManager(context)

    /**
     * Only beans whose getIsViewType() is 4 reach this delegate.
     */
    override fun isForViewType(item: BaseFootPrintBean<*>, position: Int): Boolean = item.getIsViewType() == 4

    override fun getFootPrintAdapter(context: Context): FootPrintCraftsmanAdapter = FootPrintCraftsmanAdapter(context)

    /**
     * Binding is skipped when the holder or the day's data is null, so the row keeps its previous
     * header and list.
     */
    override fun initView(adapter: FootPrintCraftsmanAdapter, holder: ViewHolder?, t: FootPrintCraftsmanData?, position: Int) {
        if (holder != null && t != null) {
            holder.setText(R.id.tv_foot_print_day_title, getFootPrintDateToString(t.track_date))
            adapter.setDataList(t.track_data)
        }
    }

    /**
     * Returns the delegate itself, since it implements IBaseFootPrintDelegate alongside extending
     * the base delegate.
     */
    override fun initIBaseFootPrint(): IBaseFootPrintDelegate<FootPrintCraftsmanData, FootPrintCraftsmanAdapter>  = this
    inner class FootPrintCraftsmanAdapter(context: Context) : BaseFootPrintAdapter<FootPrintCraftsmanItem>(context) {
        override fun itemLayoutId(): Int = R.layout.item_foot_print_craftsman_layout

        override fun initView(holder: ViewHolder?, t: FootPrintCraftsmanItem, position: Int) {
            if (holder != null) {
                Glide.with(mContext).load(t.avatar).into(holder.getView(R.id.iv_foot_print_craftsman_image) as ImageView)
                holder.setText(R.id.tv_foot_print_craftsman_title, t.artisan_name)
                // Example: seniority 8 and service_num 30 produce 从业年限：8年|服务数量：30, the labels
                // being years in the trade and number of services.
                holder.setText(R.id.tv_foot_print_craftsman_info, "从业年限：${t.seniority}年|服务数量：${t.service_num}")
                holder.setTextColor(
                    R.id.tv_foot_print_craftsman_title,
                    getContextCompatColor(if (t.delete) R.color.cl_666666 else R.color.cl_000000)
                )
                ( holder.getView(R.id.tv_foot_print_craftsman_tag_one) as TextView).isSelected = t.delete
                ( holder.getView(R.id.tv_foot_print_craftsman_tag_two) as TextView).isSelected = t.delete
                // A null or empty tag_list skips to the run block that hides both tags; each path
                // sets both visibilities, so recycled rows never show tags from an earlier
                // craftsman.
                t.tag_list?.takeIf { it.isNotEmpty() }?.let { dataList ->
                    when(dataList.size) {
                        1 -> {
                            holder.setVisible(R.id.tv_foot_print_craftsman_tag_one, true)
                            holder.setVisible(R.id.tv_foot_print_craftsman_tag_two, false)
                            holder.setText(R.id.tv_foot_print_craftsman_tag_one, dataList.elementAt(0))
                        }
                        else -> {
                            // Any list of two or more tags ends up here, showing only the first
                            // two; there is no separate two-tag case as in the cloud-home
                            // delegate.
                            holder.setVisible(R.id.tv_foot_print_craftsman_tag_one, true)
                            holder.setVisible(R.id.tv_foot_print_craftsman_tag_two, true)
                            holder.setText(R.id.tv_foot_print_craftsman_tag_one, dataList.elementAt(0))
                            holder.setText(R.id.tv_foot_print_craftsman_tag_two, dataList.elementAt(1))
                        }
                    }
                } ?: run {
                    holder.setVisible(R.id.tv_foot_print_craftsman_tag_one, false)
                    holder.setVisible(R.id.tv_foot_print_craftsman_tag_two, false)
                }
                // The overlay follows delete on every bind, so recycled rows drop it again for
                // valid entries.
                holder.setVisible(R.id.view_foot_print_craftsman_invalid_bg, t.delete)
                holder.setVisible(R.id.tv_foot_print_craftsman_invalid, t.delete)
                holder.itemView.setOnClickListener {
                    // artisan_id is converted with toString before being passed, and deleted
                    // entries get a centered toast saying the footprint is no longer valid.
                    if (!t.delete) CraftsmanHomeActivity.intentActivity(mContext, t.artisan_id.toString())
                    else ToastUtils.showCenter(mContext, "足迹已失效")
                }
            }
        }
    }
}
