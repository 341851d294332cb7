/*
 * Binds each work-site entry into a row showing its name, city, house details, principal, a
 * listing-state button and a three-column image grid filled by BaseItemImageAdapter. Callers
 * register the live and function callbacks through itemLiveClick and itemFunctionClick. The click
 * lambdas read those fields only when tapped, so a callback set after rows are bound still takes
 * effect. Tapping the row itself opens WorkPlaceDetailsActivity with the entry's site_id.
 */
package com.tallafen.banji.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.WorkPlaceDetailsActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.WorkPlaceManagerListDataX

class WorkPlaceManagerAdapter(context: Context) : CommonAdapter<WorkPlaceManagerListDataX>(context) {
    override fun itemLayoutId() = R.layout.item_work_place_manager_layout

    /**
     * Stays null until itemLiveClick is called, and while it is null a tap on the live button does
     * nothing.
     */
    private var itemLiveClick: ((WorkPlaceManagerListDataX?) -> Unit)? = null
    /**
     * The argument defaults to null, so calling this with no argument clears any callback set
     * earlier.
     */
    fun itemLiveClick(itemLiveClick: ((WorkPlaceManagerListDataX?) -> Unit)? = null) {
        this.itemLiveClick = itemLiveClick
    }

    private var itemFunctionClick: ((WorkPlaceManagerListDataX?) -> Unit)? = null
    fun itemFunctionClick(itemFunctionClick: ((WorkPlaceManagerListDataX?) -> Unit)? = null) {
        this.itemFunctionClick = itemFunctionClick
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: WorkPlaceManagerListDataX?, position: Int) {
        // If the holder or the item is null, nothing is bound, so a recycled view keeps whatever
        // it showed before.
        if (null != holder && null != t) {
            holder.setText(R.id.tv_construction_title, t.site_name)
            holder.setText(R.id.tv_construction_address, t.city_name)
            // 施工信息
            holder.setText(
                R.id.tv_construction_info,
                "${t.house_type_name} | ${t.house_area}m² | ¥${t.decorate_budget}"
            )
            holder.setText(R.id.tv_construction_people, "施工负责：${t.principal_name}")
            //是否上架 0=未上架, 1=已上架
            when (t.putaway) {
                // A putaway of 0 (not listed) shows an orange "上架" action. A value other than 0 or
                // 1 matches no branch and leaves the recycled row's previous button styling in
                // place.
                0 -> {
                    holder.setBackgroundRes(
                        R.id.tv_construction_function,
                        R.drawable.app_bg_stroke_fa6400_radius_4
                    )
                    holder.setTextColor(
                        R.id.tv_construction_function,
                        ContextCompat.getColor(mContext, R.color.cl_fa6400)
                    )
                    holder.setText(R.id.tv_construction_function, "上架")
                }
                // A putaway of 1 (listed) shows a grey "下架" action.
                1 -> {
                    holder.setBackgroundRes(
                        R.id.tv_construction_function,
                        R.drawable.app_bg_stroke_a25_000_radius_4
                    )
                    holder.setTextColor(
                        R.id.tv_construction_function,
                        ContextCompat.getColor(mContext, R.color.a25_40000000)
                    )
                    holder.setText(R.id.tv_construction_function, "下架")
                }
            }
            // Listeners are set again on every bind, so each one captures the item currently bound
            // rather than the one a recycled view held before.
            holder.setOnClickListener(R.id.tv_construction_live) {
                itemLiveClick?.invoke(t)
            }
            holder.setOnClickListener(R.id.tv_construction_function) {
                itemFunctionClick?.invoke(t)
            }
            val rvConstructionImage = holder.getView<RecyclerView>(R.id.rv_construction_image)
            // getItemDecorationAt(0) serves as a probe: with no decorations it throws
            // IndexOutOfBoundsException, and the catch below sets up the grid layout instead.
            val baseItem = try {
                val itemDecorationCount = rvConstructionImage.getItemDecorationAt(0)
                if (null == itemDecorationCount) {
                    rvConstructionImage.layoutManager = GridLayoutManager(mContext, 3)
                    rvConstructionImage.isNestedScrollingEnabled = false
                    rvConstructionImage.setHasFixedSize(true)
                }
                BaseItemImageAdapter(mContext)
            } catch (e: IndexOutOfBoundsException) {
                rvConstructionImage.layoutManager = GridLayoutManager(mContext, 3)
                rvConstructionImage.isNestedScrollingEnabled = false
                rvConstructionImage.setHasFixedSize(true)
                BaseItemImageAdapter(mContext)
            } catch (e: Throwable) {
                rvConstructionImage.layoutManager = GridLayoutManager(mContext, 3)
                rvConstructionImage.isNestedScrollingEnabled = false
                rvConstructionImage.setHasFixedSize(true)
                val baseItemAdapter = BaseItemImageAdapter(mContext)
                rvConstructionImage.adapter = baseItemAdapter
                baseItemAdapter.update(t.img_url)
                throw e
            }
            // A new BaseItemImageAdapter is attached on every bind and replaces the one the
            // recycled view held.
            rvConstructionImage.adapter = baseItem
            baseItem.update(t.img_url)
            holder.itemView.setOnClickListener {
                WorkPlaceDetailsActivity.intentActivity(mContext, t.site_id, 0)
            }
        }
    }
}
