/*
 * Each store content row shows a title and a description above its own nested media list.
 * photo_type "horizontal" pairs the horizontal image adapter with a horizontal
 * LinearLayoutManager; any other value uses the vertical adapter in a vertical list.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.StoreModelData

class BusinessContentAdapter(context: Context) : CommonAdapter<StoreModelData>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_business_content_list_layout
    }

    override fun convert(holder: ViewHolder?, t: StoreModelData?, position: Int) {
        if (holder == null || t == null) return
        holder.setText(R.id.tv_introduce_title, t.title)
        holder.setText(R.id.tv_introduce, t.describe)
        val adapter = if (t.photo_type == "horizontal")
            BusinessHImgAdapter(mContext, !t.vedio_url.isNullOrBlank())
        else BusinessVImgAdapter(mContext, !t.vedio_url.isNullOrBlank())
        val layoutManager = if (t.photo_type == "horizontal"){
            LinearLayoutManager(mContext).apply {
                orientation = RecyclerView.HORIZONTAL
            }
        } else {
            LinearLayoutManager(mContext)
        }

        // Nested scrolling is turned off so that the outer list handles scroll gestures. A fresh
        // adapter and layout manager are attached on every bind.
        holder.getView<RecyclerView>(R.id.rv_list).apply {
            this.adapter = adapter
            this.layoutManager = layoutManager
            this.isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }

        // A non-blank vedio_url takes precedence: the nested list then holds only that URL, with
        // the adapter's video flag on, and img_url is ignored.
        if (!t.vedio_url.isNullOrBlank()) adapter.setDataList(arrayListOf(t.vedio_url))
        else adapter.setDataList(t.img_url)
    }

}
