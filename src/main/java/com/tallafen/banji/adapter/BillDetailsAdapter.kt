/*
 * Renders the title and content rows of a bill. Only the row whose title equals the order-number
 * label gets a tap listener, and that tap fires the callback set through billClickCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.text.Spanned
import android.widget.TextView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.TitleValueBean
import com.bmc.banji.R

class BillDetailsAdapter(context: Context) : CommonAdapter<TitleValueBean>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_bill_details_list_layout
    }

    override fun convert(holder: ViewHolder?, t: TitleValueBean?, position: Int) {
        holder?.run {
            if (holder == null || t == null) {
                return
            }
            if (t.title == "订单编号") {
                setOnClickListener(R.id.tv_content) {
                    itemClick?.invoke()
                }

            } else {
                // Rows are recycled, so a row that once held the order number has to drop its
                // listener here, or a tap on an unrelated row would fire the callback.
                getView<TextView>(R.id.tv_content).setOnClickListener(null)
            }
            setText(R.id.tv_title, t.title)
            // Content that is a Spanned is assigned directly so that its styling survives; any
            // other value is cast to String, so content must be one of these two types.
            when (t.content) {
                is Spanned -> {
                    getView<TextView>(R.id.tv_content).text = t.content as Spanned
                }
                else -> {
                    setText(R.id.tv_content, t.content as String)
                }
            }
        }
    }

    private var itemClick: (() -> Unit)? = null
    fun billClickCallBack(callBack: (() -> Unit)?) {
        itemClick = callBack

    }
}
