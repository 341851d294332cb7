/*
 * Lists app version records as rows showing id, number, code, download URL, state and platform.
 * Tapping a row opens SetUpDateActivity with that row's record.
 */
package com.tallafen.banji.adapter

import com.tallafen.banji.R
import com.tallafen.banji.activity.SetUpDateActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.UpdateList

class UpdateListAdapter(val viewable: Viewable) : CommonAdapter<UpdateList>(viewable.targetActivity) {

    override fun itemLayoutId(): Int {
        return R.layout.item_update_list_layout
    }

    private var itemClick: ((chooseId: Int) -> Unit)? = null

    fun itemCallBack(itemClick: ((chooseId: Int) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: UpdateList?, position: Int) {
        holder?.run {
            t?.run {
                // The string template turns versions_id into text whatever its type, so it can be
                // passed to setText.
                setText(R.id.tv_update_version_id, "$versions_id")
                setText(R.id.tv_update_version_title, versions_number)
                setText(R.id.tv_update_version_code, versions_code)
                setText(R.id.tv_update_version_url, download_url)
                setText(R.id.tv_update_version_state, versions_state)
                // Only versions_type 1 is shown as iphone; every other value, 0 included, is shown
                // as android.
                setText(R.id.tv_update_version_type, "${if (versions_type == 1) "iphone" else "android"}")

                holder.itemView.setOnClickListener {
                    // Here this is the UpdateList item from t?.run, so the whole record is passed
                    // on, not the adapter or holder.
                    SetUpDateActivity.intentActivity(viewable.targetActivity, this)
                }
            }
        }
    }
}
