/*
 * Binds each CompanyValue to a row that shows its company name. Row taps go to the callback set
 * through clickCallBack. If no callback was set, or null was passed, a tap does nothing.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CompanyValue
import com.bmc.banji.R

class IndexSelectAdapter(context: Context) : CommonAdapter<CompanyValue>(context) {

    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_index_select_layout

    override fun convert(holder: ViewHolder?, t: CompanyValue?, position: Int) {
        if (holder == null || t == null) return

        holder.setText(R.id.tv_content, t.company_name)

        // The lambda captures the item bound at this moment. When a recycled row is bound again,
        // its listener is replaced, so a tap reports the item that row now shows.
        holder.itemView.setOnClickListener { itemClick?.invoke(t) }
    }


    private var itemClick: ((CompanyValue) -> Unit)? = null
    fun clickCallBack(
        itemClick: ((CompanyValue) -> Unit)? = null
    ) {
        this.itemClick = itemClick
    }

}
