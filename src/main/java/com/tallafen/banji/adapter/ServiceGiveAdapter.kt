/*
 * Binds delivery items into a display-only list, one row per entry showing the deliverable's name
 * and quantity; no click listeners are registered.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DeliveryData
import com.bmc.banji.R

class ServiceGiveAdapter(context: Context?) : CommonAdapter<DeliveryData>(context) {

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_service_give_list_layout
    }

    /**
     * With a null holder or item nothing is set, so the row keeps whatever it showed before.
     */
    override fun convert(holder: ViewHolder?, t: DeliveryData?, position: Int) {
        if (holder == null || t == null) {
            return
        }
        // The bare R is the imported com.bmc.banji.R. The layout and tv_num name com.tallafen.banji.R
        // explicitly.
        holder.setText(
            R.id.tv_title,
            t.deliverable_name
        )
        holder.setText(
            com.tallafen.banji.R.id.tv_num,
            t.deliverable_num
        )
    }
}
