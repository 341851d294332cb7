/*
 * Binds each string as a section title above a nested two-column grid. The grid is filled with the
 * same fixed label nine times, whatever the item is. Every bind builds a new inner adapter and
 * grid layout manager, and the inner adapter only sets tv_name.
 */
package com.tallafen.banji.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.bmc.banji.R

class ShopGoodsAdapter (context: Context):
    CommonAdapter<String>(context) {


    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_shop_details_goods_right_layout

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        // The nine-entry list is built before the null check, so it is created even when binding
        // is then skipped.
        val data = mutableListOf<String>()
        data.add("我的")
        data.add("我的")
        data.add("我的")
        data.add("我的")
        data.add("我的")
        data.add("我的")
        data.add("我的")
        data.add("我的")
        data.add("我的")
        if (holder == null||t==null) {
            return
        }

        holder.setText(R.id.tv_title,t)
        val adapter =ShopGoodsInnerAdapter(mContext)
        val rvList = holder.getView(R.id.rv_list) as RecyclerView
        rvList.layoutManager = GridLayoutManager(mContext,2)
        rvList.adapter=adapter
        rvList.isNestedScrollingEnabled=false
        rvList.setHasFixedSize(true)
        rvList.isFocusableInTouchMode=false

        adapter.setDataList(data)
    }

    private inner class ShopGoodsInnerAdapter(context: Context):
        CommonAdapter<String>(context) {
        override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_shop_details_goods_right_inner_layout

        override fun convert(holder: ViewHolder?, t: String?, position: Int) {
            // Only a null holder is skipped, so a null item is still passed to setText.
            if (holder == null) {
                return
            }
            holder.setText(R.id.tv_name,t)
        }
    }


}
