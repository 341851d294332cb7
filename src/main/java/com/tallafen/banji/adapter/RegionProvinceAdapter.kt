/*
 * Renders the province rows of a region picker. A row with the choose flag set gets a white
 * background and orange name text, and any other row gets a transparent background and dark text.
 * A tap moves the flag and passes the province's code, position and name to itemClick.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.ProvinceBean

class RegionProvinceAdapter<T>(context: Context) : BaseRegionAdapter<ProvinceBean>(context) {

    override fun initRegion(holder: ViewHolder?, t: ProvinceBean?, position: Int) {
        if (holder != null && t != null) {
            if (t.getRegionChoose()) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.cl_FFFFFF))
                holder.setTextColor(R.id.tv_region_child_name,
                    ContextCompat.getColor(mContext,R.color.cl_fa6400))
            } else if (!t.getRegionChoose()) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.cl_00000000))
                holder.setTextColor(R.id.tv_region_child_name,
                    ContextCompat.getColor(mContext,R.color.a85_D9000000))
            }
            holder.itemView.setOnClickListener {
                // Clears the flag on the row stored in regionPosition, then sets it on the tapped
                // row and records that position; regionPosition must stay a valid index into
                // mDatas.
                mDatas[regionPosition].cityChoose = false
                mDatas[position].cityChoose = true
                regionPosition = position
                notifyDataSetChanged()
                itemClick?.invoke(t.getRegionAdCode(), position, t.getRegionName())
            }
        }
    }
}
