/*
 * Lists house templates by name and keeps a single-choice highlight. Tapping a row marks that item
 * as chosen and all others as not, refreshes the list, then reports the position and item to the
 * callback set by itemCallBack. The chosen state lives in each item's isChoose field, and binding
 * mirrors it onto the TextView's selected state.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomeHouseData

class CloudHomeHouseAdapter(context: Context) : CommonAdapter<CloudHomeHouseData>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_cloud_home_house_layout
    }

    private var itemClick: ((position:Int,CloudHomeHouseData)-> Unit)?= null

    fun itemCallBack(itemClick: ((position:Int,CloudHomeHouseData)->Unit)?=null){
        this.itemClick = itemClick
    }
    override fun convert(holder: ViewHolder?, t: CloudHomeHouseData?, position: Int) {
        if (holder != null && t != null){
            // This is not a toggle: tapping the already chosen row keeps it chosen. With items A,
            // B and C and B chosen, tapping B leaves only B chosen and A and C cleared.
            holder.itemView.setOnClickListener {
                mDatas.forEachIndexed { index, peopleBean ->
                    peopleBean.isChoose = false
                    if (index == position){
                        peopleBean.isChoose = true
                    }
                    notifyDataSetChanged()
                }
                itemClick?.invoke(position, t)
            }
           holder.setText(R.id.tv_cloud_home_item_house,t.template_name)
            // Selection is reapplied on every bind, so recycled views do not keep another row's
            // highlight.
            holder.getView<TextView>(R.id.tv_cloud_home_item_house).isSelected = t.isChoose
        }
    }
}
