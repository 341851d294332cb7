/*
 * Turns a tap on a craftsman row into a call that hands that row's position_id to whatever
 * callback leftCallBack last registered.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CraftsmanList

class CraftsListAdapter<T>(context: Context) : BaseProfessionalsAdapter<CraftsmanList>(context) {

    private var itemClick: ((String) -> Unit)? = null

    fun leftCallBack(itemClick: ((String) -> Unit)?) {
        this.itemClick = itemClick
    }

    override fun initProfessionals(holder: ViewHolder?, t: CraftsmanList?, position: Int) {
        if (null != holder && t != null) {
            holder.itemView.setOnClickListener {
                // The callback is read when the tap happens, so one registered after binding still
                // fires; with none set, the tap does nothing.
                itemClick?.invoke(t.position_id)
            }
        }
    }
}
