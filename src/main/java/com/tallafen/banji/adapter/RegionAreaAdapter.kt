/*
 * Binds the third-level region list on top of BaseRegionAdapter, which supplies mDatas,
 * selectModel, regionPosition and itemClick. A row's look follows t.getRegionChoose(): chosen rows
 * get a white background and the selected icon. A tap writes cityChoose on mDatas entries instead.
 * It either toggles the entry (DOUBLE_SELECT) or moves the single choice (SINGLE_SELECT), then
 * refreshes the list and reports ad code, position and name through itemClick.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.RegionBean

/**
 * desc : 地区三级适配器
 */
class RegionAreaAdapter<T> : BaseRegionAdapter<RegionBean> {

    constructor(context: Context) : super(context) {

    }

    override fun initRegion(holder: ViewHolder?, t: RegionBean?, position: Int) {
        if (holder != null && t != null) {
            // The icon is shown and the name left-aligned on every bind, so recycled rows keep
            // this layout.
            holder.setVisible(R.id.iv_region_child_choose, true)
            (holder.getView(R.id.tv_region_child_name) as TextView).gravity =
                Gravity.START or Gravity.CENTER_VERTICAL
            if (t.getRegionChoose()) {
                //设置背景颜色
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.cl_FFFFFF)
                )
                holder.setImageResource(
                    R.id.iv_region_child_choose, R.mipmap.icon_oval_yellow_select
                )
            } else if (!t.getRegionChoose()) {
                //设置背景颜色
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.cl_00000000)
                )
                holder.setImageResource(
                    R.id.iv_region_child_choose, R.mipmap.icon_oval_yellow_unselect
                )
            }
            //点击事件处理
            holder.itemView.setOnClickListener { v ->

                when (selectModel) {
                    // Only the tapped entry flips, so several entries can be chosen at once;
                    // tapping the same entry twice leaves it unchosen.
                    DOUBLE_SELECT -> {//可多选模式
                        mDatas[position].cityChoose = !mDatas[position].cityChoose
                        //刷新数据
                        notifyDataSetChanged()
                        //进行回调通知
                        if (itemClick != null) {
                            // Values come from t, the entry bound to this row, and are reported
                            // after the refresh.
                            itemClick?.let { it(t.getRegionAdCode(), position, t.getRegionName()) }
                        }

                    }
                    // Clears the entry at regionPosition before marking the tapped one.
                    // regionPosition carries over between taps, so this mode keeps one marked
                    // entry.
                    SINGLE_SELECT -> {//可单选模式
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
                            itemClick?.let { it(t.getRegionAdCode(), position, t.getRegionName()) }
                        }
                    }
                }
            }
        }
    }


}
