/*
 * Binds the city-level region list on top of BaseRegionAdapter. A chosen city gets a white
 * background and a highlighted name colour; others get a transparent background and the default
 * text colour. Tapping a row always makes a single choice, since this class never reads
 * selectModel. It unmarks the entry at regionPosition, marks the tapped one, stores its index,
 * refreshes and reports through itemClick.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CityBean

/**
 * desc   : 地区城市适配器
 */
class RegionCityAdapter<T> : BaseRegionAdapter<CityBean> {
    constructor(context: Context) : super(context) {
    }

    override fun initRegion(holder: ViewHolder?, t: CityBean?, position: Int) {
        if (holder != null && t != null) {
            // Looks follow getRegionChoose(), while taps write cityChoose on mDatas entries.
            if (t.getRegionChoose()) {
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.cl_FFFFFF)
                )
                holder.setTextColor(
                    R.id.tv_region_child_name, ContextCompat.getColor(mContext, R.color.cl_fa6400)
                )
            } else if (!t.getRegionChoose()) {
                //设置背景颜色
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.cl_00000000)
                )
                holder.setTextColor(
                    R.id.tv_region_child_name,
                    ContextCompat.getColor(mContext, R.color.a85_D9000000)
                )
            }
            //点击事件处理
            holder.itemView.setOnClickListener {
                //设置选中的地址为未选中
                mDatas[regionPosition].cityChoose = false
                //设置当前位置为选中状态
                mDatas[position].cityChoose = true
                //保存当前的位置
                regionPosition = position
                //刷新数据
                notifyDataSetChanged()
                //进行回调通知
                if (itemClick != null) {
                    // Example: with city 0 chosen, tapping city 4 sets entry 0 false and entry 4
                    // true, regionPosition becomes 4, and itemClick gets city 4's ad code, 4 and
                    // its name.
                    itemClick?.let { it(t.getRegionAdCode(), position, t.getRegionName()) }
                }
            }
        }
    }
}
