/*
 * Deprecated single-choice list of sort keys. The selected key is shown with selected state and
 * bold type, and a tap moves the selection, redraws all rows and then passes the tapped item to
 * the callback set through itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.PopSortBean
import com.bmc.banji.R

/**
 * 筛选条件适配器
 */
@Deprecated("筛选条件适配器,搭配使用NewSortPop", ReplaceWith("NewSortAdapter"))
class LocalSortAdapter(context: Context) : CommonAdapter<PopSortBean>(context) {

    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_pop_local_sort_layout

    override fun convert(holder: ViewHolder?, t: PopSortBean?, position: Int) {

        if (holder == null || t == null) return

        holder.setText(R.id.tv_content, t.key)

        //设置选中
        val ivContent = (holder.getView(R.id.tv_content) as TextView).apply {
            // isSelected is set first because the typeface call below reads it, e.g. a selected
            // item gets BOLD.
            isSelected = t.isSelect

            setTypeface(
                Typeface.DEFAULT,
                if (isSelected) Typeface.BOLD else Typeface.NORMAL
            )
        }

        holder.itemView.setOnClickListener {
            // Every flag in mDatas is cleared before the tapped item is set, which keeps exactly
            // one item selected. notifyDataSetChanged rebinds all rows, so the old row goes back
            // to normal weight before the callback runs.
            mDatas.forEach { it.isSelect = false }
            t.isSelect = true
            notifyDataSetChanged()
            itemClick?.invoke(t)
        }
    }

    private var itemClick: ((PopSortBean) -> Unit)? = null
    fun itemCallBack(
        itemClick: ((PopSortBean) -> Unit)? = null
    ) {
        this.itemClick = itemClick
    }
}
