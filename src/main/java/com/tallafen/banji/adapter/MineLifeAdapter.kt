/*
 * Binds life-service entries to rows, using the Viewable's targetActivity as the context. Each
 * icon is loaded with Glide, and a tap passes the whole entry to the callback set by
 * mineLifeCallBack.
 */
package com.tallafen.banji.adapter

import android.widget.ImageView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.MineFunctionBean
import com.bumptech.glide.Glide

class MineLifeAdapter(val viewable: Viewable) : CommonAdapter<MineFunctionBean>(viewable.targetActivity) {
    private var itemClick: ((MineFunctionBean) -> Unit)? = null
    fun mineLifeCallBack(itemClick: ((MineFunctionBean) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: MineFunctionBean?, position: Int) {
        if(holder==null||t==null)return
        // Glide shows the grey placeholder colour until the icon loads.
        Glide.with(mContext).load(t.functionIcon).placeholder(R.color.cl_f5f5f5).into(holder.getView<ImageView>(R.id.iv_mine_life)!!)
        holder.setText(com.bmc.banji.R.id.tv_mine_life_title,t.functionName)
        // The divider is hidden only under the last row. With four entries, rows 0 to 2 show it.
        holder.setVisible(R.id.view_mine_life_line,position!=mDatas.size-1)
        holder.itemView.setOnClickListener {
            itemClick?.invoke(t)
        }
    }

    override fun itemLayoutId(): Int = R.layout.item_mine_life_layout

}
