/*
 * Binds flash-sale time slots as single-choice tabs. stage_status 0, 1 and any other value map to
 * three fixed status labels. The selected slot gets highlight colours for its status and time
 * text. A tap moves the selection and reports the slot to the timeChangeCallBack listener.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.StageTime

class SecKillTimeAdapter(context: Context?) : CommonAdapter<StageTime>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_sec_kill_time_layout
    }

    private var timeClick: ((StageTime) -> Unit)? = null

    fun timeChangeCallBack(timeClick: ((StageTime) -> Unit)? = null) {
        this.timeClick = timeClick
    }

    override fun convert(holder: ViewHolder?, t: StageTime?, position: Int) {
        if (holder == null || t == null) {
            return
        }
        holder.setText(
            R.id.tv_status,
            when (t.stage_status) {
                0 -> {
                    "已开抢"
                }
                1 -> {
                    "抢购中"
                }
                else -> {
                    "即将开抢"
                }
            }
        )

        val tvStatus = holder.getView(R.id.tv_status) as TextView
        tvStatus.isSelected = t.isSelect

        // Both colour branches are set on every bind, so a recycled view never keeps a previous
        // row's highlight.
        holder.setTextColorRes(
            R.id.tv_status,
            if (t.isSelect) R.color.cl_FFFFFF else R.color.a50_80000000
        )
        holder.setTextColorRes(
            com.bmc.banji.R.id.tv_time,
            if (t.isSelect) R.color.cl_ff5930 else R.color.a85_D9000000
        )

        holder.setText(com.bmc.banji.R.id.tv_time, t.stage_time)

        // Unlike the brand list, this redraws before calling the listener, which receives the same
        // StageTime object, now marked selected.
        holder.itemView.setOnClickListener {
            for (bean in datas) bean.isSelect = false
            t.isSelect = true
            notifyDataSetChanged()
            timeClick?.invoke(t)
        }
    }
}
