/*
 * Lists customers, and each row nests its own RecyclerView of that customer's log entries shown by
 * CusManagerInnerAdapter. Each row also shows the customer's name and avatar. A row tap reaches
 * the itemCallBack callback only for customers with more than three log entries.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CustomerManagerDataX
import com.bmc.banji.R
import com.bumptech.glide.Glide

class CustomerManageAdapter(context: Context) : CommonAdapter<CustomerManagerDataX>(context) {
    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_customer_manager_list_layout
    }

    private var itemClick: ((CustomerManagerDataX) -> Unit)? = null
    fun itemCallBack(itemClick: ((CustomerManagerDataX) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: CustomerManagerDataX?, position: Int) {
        if (null != holder && t != null) {
            // A new inner adapter is made and attached on every bind, so a recycled row never
            // keeps the entries of the customer it showed before.
            val inner = CusManagerInnerAdapter(mContext)
            holder.getView<RecyclerView>(R.id.rv_list).let {
                it.layoutManager = LinearLayoutManager(mContext)
                it.adapter=inner
                // With nested scrolling off, the outer list handles all scrolling, and the inner
                // list lays out every entry it gets.
                it.isNestedScrollingEnabled = false
                it.setHasFixedSize(true)
                it.isFocusableInTouchMode = false
            }

            holder.setText(R.id.tv_name, t.nick_name)
            // The flag passed for iv_right is the same more-than-three test that gates the row tap
            // below, so the arrow and the click agree.
            holder.setInVisible(com.tallafen.banji.R.id.iv_right, t.log_list.size > 3)
            // The full log_list is handed over; nothing here limits how many entries the inner
            // list shows.
            inner.setDataList(t.log_list)
            Glide.with(mContext).load(t.avatar).placeholder(com.tallafen.banji.R.color.cl_f5f5f5)
                .into(holder.getView<ImageView>(R.id.iv_head_img))
            holder.itemView.setOnClickListener {
                // Three entries give no callback, and four give one. An empty list fails the size
                // test too.
                if (!t.log_list.isNullOrEmpty() && t.log_list.size > 3) {
                    itemClick?.invoke(t)
                }
            }
        }
    }
}
