/*
 * Shows a craftsman's services as rows with a cover image, name, category and price. A tap on a
 * row's reserve button passes that row's ServerList to the callback set through itemCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.ServerList
import com.bumptech.glide.Glide

class CraftsmanHomeWorksAdapter(context: Context) : CommonAdapter<ServerList>(context) {

    /**
     * Stays null until itemCallBack is called. The no-argument call also clears it, and a tap made
     * while it is null does nothing.
     */
    private var itemClick: ((ServerList) -> Unit)? = null
    fun itemCallBack(itemClick: ((ServerList) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: ServerList?, position: Int) {
        if (holder != null && t != null) {
            Glide.with(mContext).load(t.head_img).into(holder.getView(R.id.iv_craftsman_home_work_img) as ImageView)
            holder.setText(R.id.tv_craftsman_home_work_title, t.server_name)
            holder.setText(R.id.tv_craftsman_home_work_cate, t.cate_name)
            // Only a zero advance payment sets the price text to "免费". Any other value shows the
            // advance payment amount.
            if (t.advance_payment == 0) {
                holder.setText(R.id.tv_craftsman_home_work_price, "免费")
            } else {
                holder.setText(R.id.tv_craftsman_home_work_price, t.advance_payment.toString())
            }
            // Only the reserve button gets a listener here. The whole ServerList is captured, so
            // the callback gets the same object that filled this row.
            holder.setOnClickListener(R.id.tv_craftsman_home_work_reserve) {
                itemClick?.invoke(t)
            }
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_craftsman_home_works_list_layout

    }
}
