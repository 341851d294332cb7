/*
 * Binds one section per construction stage. The section code picks the stage title; for example, 3
 * gives the masonry and carpentry label, and codes not listed give an empty title. The section's
 * entries go to a newly created WorkPlaceContentAdapter in a vertical nested list that does not
 * scroll on its own.
 */
package com.tallafen.banji.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.SiteLiveData
import com.bmc.banji.R

class WorkPlaceDetailsAdapter(context: Context) :
    CommonAdapter<SiteLiveData>(context) {
    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_work_plan_details_list_layout
    }

    override fun convert(holder: ViewHolder?, t: SiteLiveData?, position: Int) {
        holder?.run {
            if (t == null) return
            setText(
                R.id.tv_title, when (t.section) {
                    1 -> "开工"
                    2 -> "水电"
                    3 -> "泥木"
                    4 -> "油漆"
                    5 -> "竣工"
                    else -> ""
                }
            )
            val adapter = WorkPlaceContentAdapter(mContext)
            val rv_list = getView<RecyclerView>(R.id.rv_list)
            rv_list.adapter = adapter
            rv_list.layoutManager = LinearLayoutManager(mContext)
            rv_list.isNestedScrollingEnabled = false
            rv_list.setHasFixedSize(true)
            // The data is set only after the adapter and layout manager are attached, so the new
            // adapter receives the list it will display.
            adapter.setDataList(t.list)
        }
    }
}
