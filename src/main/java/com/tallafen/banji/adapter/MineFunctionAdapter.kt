/*
 * Binds function entries to rows showing a resource icon and a name. On tap it passes the entry's
 * functionType to the callback set by itemCallBack, and nothing happens when no callback is set.
 */
package com.tallafen.banji.adapter

import android.content.Context

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.MineFunctionBean

class MineFunctionAdapter(context: Context?) : CommonAdapter<MineFunctionBean>(context) {
    private var itemClick: ((Int) -> Unit)? = null
    fun itemCallBack(itemClick: ((Int) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: MineFunctionBean?, position: Int) {
        if(holder==null||t==null)return
        // Here functionIcon is used as a drawable resource id, not as a URL.
        holder.setImageResource(R.id.item_mine_function_icon,t.functionIcon)
        holder.setText(R.id.item_mine_function_name,t.functionName)
        holder.itemView.setOnClickListener {
            itemClick?.invoke(t.functionType)
        }
    }

    override fun itemLayoutId(): Int = R.layout.item_mine_funcation_layout
}
