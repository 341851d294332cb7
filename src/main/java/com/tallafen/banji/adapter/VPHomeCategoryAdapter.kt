/*
 * Pages the home category grid. Each page holds a nested five-column RecyclerView filled with one
 * inner list from mList. A page's grid is set up with its own HomeCategoryAdapter only when the
 * grid has no item decoration at index 0. Its click callback sends id -1 by tag to the designer,
 * craftsman, decoration or all-categories screens, and sends any other id to the goods list.
 * setList only replaces the reference, so the caller starts the refresh.
 */
package com.tallafen.banji.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.AllSortActivity
import com.tallafen.banji.activity.CraftsmanListActivity
import com.tallafen.banji.activity.DecorateListActivity
import com.tallafen.banji.activity.DesignerListActivity
import com.tallafen.banji.activity.GoodsListActivity
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.HomeCateGoods
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil

class VPHomeCategoryAdapter(private var viewable: Viewable) :
    RecyclerView.Adapter<VPHomeCategoryAdapter.PagerViewHolder?>() {

    /**
     * The outer index is the page and the inner list holds that page's categories; it starts
     * empty, so getItemCount is 0 until setList runs.
     */
    private var mList: List<List<HomeCateGoods>> = arrayListOf()

    /**
     * No notify call is made here, so the caller must refresh the adapter after giving it a new
     * list.
     */
    fun setList(list: List<List<HomeCateGoods>>) {
        mList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_vp_home_category_layout, parent, false)
        return PagerViewHolder(inflate)
    }


    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        // The lazy value is local to this call, so each bind that reaches the setup below makes a
        // new HomeCategoryAdapter.
        val homeCategoryAdapter by lazy {
            HomeCategoryAdapter(viewable.targetActivity)
        }
        var itemDecoration: RecyclerView.ItemDecoration? = null
        // getItemDecorationAt throws IndexOutOfBoundsException when the grid has no decorations;
        // the catch turns that into the null case handled in finally.
        try {
            itemDecoration = holder.rvHomeCategory.getItemDecorationAt(0)
        } catch (e: IndexOutOfBoundsException) {
            // No decoration yet, so the list still has to be set up below
        } finally {
            // A grid that already has a decoration at index 0 is left untouched and keeps its
            // earlier adapter and data.
            if (itemDecoration == null) {
                holder.rvHomeCategory.layoutManager = GridLayoutManager(viewable.targetActivity, 5)
                holder.rvHomeCategory.isNestedScrollingEnabled = false
                holder.rvHomeCategory.setHasFixedSize(true)
                holder.rvHomeCategory.isFocusableInTouchMode = false
                holder.rvHomeCategory.adapter = homeCategoryAdapter
                // position comes from getItemCount, which is mList.size, so mList[position] is in
                // range for the page being bound.
                homeCategoryAdapter.setDataList(mList[position])
                homeCategoryAdapter.homeCategoryCallBack { id, tag, subId ->
                    if (id == -1) {
                        when (tag) {
                            "design" -> {
                                val cityCode =
                                    SharePreferencesUtil.getString(viewable.targetActivity, "AD_CITY_CODE")
                                // A blank saved city code or "0" becomes "-1": "" gives "-1", "0"
                                // gives "-1", and any other code is passed through unchanged.
                                DesignerListActivity.intentActivity(
                                    viewable.targetActivity,
                                    if (StringUtil.isBlank(cityCode)) "-1" else if (cityCode == "0") "-1" else cityCode
                                )
                            }
                            "service" -> {
                                val cityCode =
                                    SharePreferencesUtil.getString(viewable.targetActivity, "AD_CITY_CODE")
                                CraftsmanListActivity.intentActivity(
                                    viewable.targetActivity,
                                    if (StringUtil.isBlank(cityCode)) "-1" else if (cityCode == "0") "-1" else cityCode
                                )
                            }
                            "decoration" -> viewable.startActivity(DecorateListActivity::class.java)
                            else -> AllSortActivity.intentActivity(viewable.targetActivity, id, 0, "")
                        }
                    } else {
                        GoodsListActivity.intentActivity(
                            viewable.targetActivity, null, id, subId, null, null, "", true, false
                        )
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The nested grid is found once per holder, so later binds reuse the same view.
     */
    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvHomeCategory: RecyclerView = itemView.findViewById(R.id.rv_home_category)

    }
}
