/*
 * Shows map POI search results as a single-choice list. Each row renders a PoiItemBean's title and
 * snippet. A tap moves the check mark to that row, then hands the underlying PoiItem to the
 * callback registered through locationCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context

import com.amap.api.services.core.PoiItem
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.PoiItemBean

/**
 * @Description：地址搜索列表
 */
class AddressSearchListAdapter(context: Context) : CommonAdapter<PoiItemBean>(context) {

    /**
     * Index of the last tapped row, starting at 0. It is used to clear that row's isChoose flag
     * when another row is tapped.
     */
    var clickPosition : Int = 0

    override fun itemLayoutId(): Int {
        return R.layout.item_address_search_list_layout
    }

    override fun convert(holder: ViewHolder?, t: PoiItemBean?, position: Int) {
        if (holder != null && t != null) {
            holder.setText(R.id.tv_adapter_address_search, t.poiItemBean.title)
            holder.setText(R.id.tv_adapter_address_content, t.poiItemBean.snippet)

            holder.setInVisible(R.id.iv_address_search_chosse, t.isChoose)

            holder.itemView.setOnClickListener{
                mDatas[clickPosition].isChoose = false
                mDatas[position].isChoose = true
                clickPosition = position
                notifyDataSetChanged()

                itemClick?.invoke(t.poiItemBean)
            }
        }
    }

    /**
     * Stays null until locationCallBack is called; taps still update the selection without it.
     */
    private var itemClick : ((PoiItem)-> Unit)? = null

    fun locationCallBack(itemClick:((PoiItem) -> Unit)?){
        this.itemClick = itemClick
    }
}
