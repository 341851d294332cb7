/*
 * Binds AddressListData into address rows showing the receiver's name, phone, full address and a
 * default badge. Taps go to the listener set by itemCallBack with an action code: 0 from the edit
 * icon and 1 from the row itself. Long presses pass the address_id and the position captured at
 * bind time to the listener set by itemLongCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.AddressListData

class ShippingAddressAdapter(context: Context) : CommonAdapter<AddressListData>(context) {

    private var itemClick: ((AddressListData, Int) -> Unit)? = null
    private var itemLongClick: ((String, Int) -> Unit)? = null

    override fun convert(holder: ViewHolder?, t: AddressListData?, position: Int) {
        if (holder != null && t != null) {
            holder.setText(R.id.tv_shipping_address_name, t.receive_name)
            holder.setText(R.id.tv_shipping_address_phone, t.receive_phone)
            // Province, city, region and address are joined with no separator.
            holder.setText(R.id.tv_shipping_address_content, t.province + t.city + t.region + t.address)
            // The default badge shows only when is_default is exactly "1".
            holder.setVisible(R.id.tv_shipping_address_default, t.is_default == "1")

            holder.setOnClickListener(R.id.iv_shipping_address_edit) {
                itemClick?.invoke(t, 0)
            }
            holder.itemView.setOnClickListener {
                itemClick?.invoke(t, 1)
            }
            holder.itemView.setOnLongClickListener {
                itemLongClick?.invoke(t.address_id, position)
                // Returning true consumes the long press, so a normal click does not follow it.
                true
            }
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_shipping_address
    }


    fun itemCallBack(itemClick: ((AddressListData, Int) -> Unit)? = null){
        this.itemClick = itemClick
    }


    fun itemLongCallBack(itemLongClick: ((String, Int) -> Unit)? = null){
        this.itemLongClick = itemLongClick
    }
}
