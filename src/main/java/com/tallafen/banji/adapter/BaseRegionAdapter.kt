/*
 * Base for region list adapters: it fixes the row layout, writes each item's region name, then
 * hands the row to the subclass's initRegion. The select mode, the position and the click callback
 * are kept here so that every subclass shares them.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseRegionBean

abstract class BaseRegionAdapter<T>(context: Context): CommonAdapter<T>(context) {
    val SINGLE_SELECT = 0;
    val DOUBLE_SELECT = 1;
    var selectModel = SINGLE_SELECT
    var regionPosition: Int = 0
    var itemClick: ((String, Int, String) -> Unit)? = null

    fun itemCallBack(callBack: ((String, Int, String) -> Unit)? = null) {
        itemClick = callBack
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_region_child_layout
    }

    /**
     * T must be a BaseRegionBean at runtime for the cast to succeed, and the name is set before
     * initRegion runs, so the subclass always works on a row that is already filled.
     */
    override fun convert(holder: ViewHolder?, t: T, position: Int) {
        holder?.run {
            setText(R.id.tv_region_child_name, (t as BaseRegionBean).getRegionName())
            initRegion(this, t, position)
        }

    }

    abstract fun initRegion(holder: ViewHolder?, t: T?, position: Int)

}
