/*
 * Lists selectable backend environment names. Tapping one asks for confirmation in a dialog. On
 * confirmation the name is stored under BASE_URL_TYPE_KEY in shared preferences, every activity
 * tracked by ActivityCollector is finished, and the process ends.
 */
package com.tallafen.banji.adapter

import android.content.Context

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.utils.ActivityCollector
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.SharePreferencesUtil

/**
 * The Viewable is kept for the confirmation dialog, and its targetActivity is cast to the Context
 * the adapter needs.
 */
class BaseApiChooseAdapter(val viewable: Viewable) : CommonAdapter<String>(viewable.targetActivity as Context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_base_api_choose_layout
    }

    override fun convert(viewHolder: ViewHolder?, t: String?, position: Int) {
        if (viewHolder != null && t != null) {
            viewHolder.setText(R.id.tv_base_api_choose, t)
            viewHolder.itemView.setOnClickListener {
                DialogUtils.showDeleteDialog(viewable, "确定切换到" + t + "环境吗?"
                ) {
                    SharePreferencesUtil.putString(mContext,
                        "BASE_URL_TYPE_KEY", t)
                    ActivityCollector.finishAll()
                    System.exit(0)
                }
            }
        }
    }
}
