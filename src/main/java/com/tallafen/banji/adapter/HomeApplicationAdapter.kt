/*
 * Binds HomeNavigationApp entries to rows holding an icon loaded by Glide over a grey placeholder,
 * a title and a divider, and hands taps to the callback set by homeApplicationCallBack. The
 * viewable provides the activity used as the adapter's context.
 */
package com.tallafen.banji.adapter

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.HomeNavigationApp
import com.bumptech.glide.Glide

class HomeApplicationAdapter(val viewable: Viewable): CommonAdapter<HomeNavigationApp>(viewable.targetActivity) {

    private var itemClick: ((Int,HomeNavigationApp) -> Unit)? = null

    fun homeApplicationCallBack(itemClick: ((Int,HomeNavigationApp) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_home_application_layout
    }

    override fun convert(holder: ViewHolder?, t: HomeNavigationApp?, position: Int) {

        if(holder != null && t != null) {



            Glide.with(mContext).load(t.img).placeholder(R.color.cl_f5f5f5).into(holder.getView(R.id.iv_home_application))


            holder.setText(R.id.tv_home_application_title,t.name)

            //默认最后一个不包含分割线
            holder.setVisible(R.id.view_home_application_line , position != mDatas.size-1 )

            holder.itemView.setOnClickListener {

                // Passes the position captured when the row was bound, together with its entry;
                // nothing happens while no callback is set.
                itemClick?.invoke(position,t)

            }
        }
    }



}
