/*
 * Renders one day of cloud-home footprints: an outer row whose bean reports view type 5 gets a
 * formatted day header and a nested vertical list of room cards. The delegate's initView feeds
 * track_data into its FootPrintCloudHomeAdapter, whose initView fills each card's image, title,
 * info line, up to two tags and the invalid overlay. Cards with delete set stay in the list but
 * are shown as invalid and do not open CloudHomeDetailsActivity.
 */
package com.tallafen.banji.delegate

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.CloudHomeDetailsActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseFootPrintBean
import com.tallafen.banji.bean.FootPrintCloudHomeData
import com.tallafen.banji.bean.FootPrintCloudHomeItem
import com.tallafen.banji.utils.ToastUtils
import com.bumptech.glide.Glide

class FootPrintCloudHomeDelegate : BaseFootPrintDelegate<BaseFootPrintBean<*>, FootPrintCloudHomeData, FootPrintCloudHomeDelegate.FootPrintCloudHomeAdapter>(),
    IBaseFootPrintDelegate<FootPrintCloudHomeData, FootPrintCloudHomeDelegate.FootPrintCloudHomeAdapter> {
    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager = LinearLayoutManager(context)

    /**
     * Claims only beans whose getIsViewType() is 5; the construction and craftsman delegates match
     * 2 and 4 instead.
     */
    override fun isForViewType(item: BaseFootPrintBean<*>, position: Int): Boolean = item.getIsViewType() == 5

    override fun getFootPrintAdapter(context: Context): FootPrintCloudHomeAdapter = FootPrintCloudHomeAdapter(context) 

    /**
     * Does nothing when either the holder or the day's data is null, so the row keeps whatever it
     * showed before.
     */
    override fun initView(adapter: FootPrintCloudHomeAdapter, holder: ViewHolder?, t: FootPrintCloudHomeData?, position: Int) {
        if (holder != null && t != null) {
            holder.setText(R.id.tv_foot_print_day_title, getFootPrintDateToString(t.track_date))
            // Header and nested list come from the same bean, so the date shown always belongs to
            // the rooms listed beneath it.
            adapter.setDataList(t.track_data)
        }
    }

    override fun initIBaseFootPrint(): IBaseFootPrintDelegate<FootPrintCloudHomeData, FootPrintCloudHomeAdapter>  = this

    inner class FootPrintCloudHomeAdapter(context: Context) : BaseFootPrintAdapter<FootPrintCloudHomeItem>(context) {
        override fun itemLayoutId(): Int = R.layout.item_foot_print_cloud_home_layout

        override fun initView(holder: ViewHolder?, t: FootPrintCloudHomeItem, position: Int) {
            if (holder != null) {
                Glide.with(mContext).load(t.image_url).into(holder.getView(R.id.iv_foot_print_cloud_home_image) as ImageView)
                holder.setText(R.id.tv_foot_print_cloud_home_title, t.room_name)
                // Joins three fields with bars, e.g. style Modern, house_type 3BR and area 120
                // give Modern|3BR|120㎡.
                holder.setText(R.id.tv_foot_print_cloud_home_info, "${t.style}|${t.house_type}|${t.area}㎡")
                holder.setTextColor(
                    R.id.tv_foot_print_cloud_home_title,
                    getContextCompatColor(if (t.delete) R.color.cl_666666 else R.color.cl_000000)
                )
                ( holder.getView(R.id.tv_foot_print_cloud_home_tag_one) as TextView).isSelected = t.delete
                ( holder.getView(R.id.tv_foot_print_cloud_home_tag_two) as TextView).isSelected = t.delete
                // A null or empty room_tag_list fails takeIf and reaches the run block, which
                // hides both tags; every path sets both visibilities, so a recycled row never
                // keeps tags from an earlier item.
                t.room_tag_list?.takeIf { it.isNotEmpty() }?.let { dataList ->
                    when(dataList.size) {
                        1 -> {
                            holder.setVisible(R.id.tv_foot_print_cloud_home_tag_one, true)
                            holder.setVisible(R.id.tv_foot_print_cloud_home_tag_two, false)
                            holder.setText(R.id.tv_foot_print_cloud_home_tag_one, dataList.elementAt(0))
                        }
                        2 -> {
                            holder.setVisible(R.id.tv_foot_print_cloud_home_tag_one, true)
                            holder.setVisible(R.id.tv_foot_print_cloud_home_tag_two, true)
                            holder.setText(R.id.tv_foot_print_cloud_home_tag_one, dataList.elementAt(0))
                            holder.setText(R.id.tv_foot_print_cloud_home_tag_two, dataList.elementAt(1))
                        }
                        else -> {
                            holder.setVisible(R.id.tv_foot_print_cloud_home_tag_one, true)
                            holder.setVisible(R.id.tv_foot_print_cloud_home_tag_two, true)
                            holder.setText(R.id.tv_foot_print_cloud_home_tag_one, dataList.elementAt(0))
                            holder.setText(R.id.tv_foot_print_cloud_home_tag_two, dataList.elementAt(1))
                        }
                    }
                } ?: run {
                    holder.setVisible(R.id.tv_foot_print_cloud_home_tag_one, false)
                    holder.setVisible(R.id.tv_foot_print_cloud_home_tag_two, false)
                }
                // The overlay is set on every bind, so a recycled row clears it again for valid
                // items.
                holder.setVisible(R.id.view_foot_print_cloud_home_invalid_bg, t.delete)
                holder.setVisible(R.id.tv_foot_print_cloud_home_invalid, t.delete)
                // The listener is replaced on each bind and captures this item; a deleted item
                // shows a centered toast saying the footprint is no longer valid instead of
                // opening the room by room_id.
                holder.itemView.setOnClickListener {
                    if (!t.delete) CloudHomeDetailsActivity.intentActivity(mContext, t.room_id)
                    else ToastUtils.showCenter(mContext, "足迹已失效")
                }
            }
        }
    }

}
