/*
 * Binds collected craftsman entries on top of BaseProfessionalsAdapter. Tapping the row opens
 * CraftsmanHomeActivity for the entry's position_id. The cancel button is always shown, and
 * tapping it hands the entry to the listener set through itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.activity.CraftsmanHomeActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CollectionPosition

class CollectCraftsAdapter<T>(context: Context) :
    BaseProfessionalsAdapter<CollectionPosition>(context) {

    override fun initProfessionals(holder: ViewHolder?, t: CollectionPosition?, position: Int) {
        holder?.apply {
            t?.apply {
                setVisible(R.id.tv_base_professionals_cancel, true)
                itemView.setOnClickListener {
                    CraftsmanHomeActivity.intentActivity(mContext, position_id)
                }
                setOnClickListener(R.id.tv_base_professionals_cancel) {
                    // The listener gets (bean, position), the reverse of the cloud-home adapters'
                    // order. The adapter does not drop the item itself; that is left to the
                    // listener.
                    itemClick?.invoke(this, position)
                }
            }
        }
    }

    private var itemClick: ((CollectionPosition, Int) -> Unit)? = null
    fun itemCallBack(onClick: ((CollectionPosition, Int) -> Unit)? = null) {
        itemClick = onClick
    }

}
