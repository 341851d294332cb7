/*
 * Shows a single-choice list of sort options: the chosen item is bold in one colour and the others
 * are normal in another. sortPosition holds the last chosen index. A click clears that item's
 * flag, sets the clicked item's flag, rebinds all rows, and then reports the index through the
 * callback stored by timeSortClick.
 */
package com.tallafen.banji.adapter

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseSortBean

class TimeSortAdapter<T : BaseSortBean>(var viewable: Viewable) :
    CommonAdapter<T>(viewable.targetActivity) {

    /**
     * Starts at 0 and is never read from the data, so index 0 counts as the current choice until
     * the first click.
     */
    private var sortPosition = 0
    private var timeSortClick: ((position: Int) -> Unit)? = null

    override fun itemLayoutId(): Int {
        return R.layout.item_time_sort_layout
    }

    fun timeSortClick(timeSortClick: ((position: Int) -> Unit)? = null) {
        this.timeSortClick = timeSortClick
    }

    override fun convert(holder: ViewHolder?, t: T?, position: Int) {
        holder?.run {
            // Items are expected to be non-null, because this cast throws on a null item instead
            // of skipping it.
            t as BaseSortBean
            setText(R.id.tv_time_sort_name, t.getSortName())
            setTextColor(
                R.id.tv_time_sort_name,
                if (t.getSortChoose()) {
                    ContextCompat.getColor(
                        mContext,
                        R.color.cl_fa6400
                    )
                } else {
                    ContextCompat.getColor(
                        mContext,
                        R.color.a85_D9000000
                    )
                }
            )
            // The typeface is set in both branches because rows are reused, and a bold row would
            // otherwise keep its style after being rebound as unchosen.
            if (t.getSortChoose()) {
                setTextColor(
                    R.id.tv_time_sort_name,
                    ContextCompat.getColor(mContext, R.color.cl_fa6400)
                )
                getView<TextView>(R.id.tv_time_sort_name).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else if (!t.getSortChoose()) {
                setTextColor(
                    R.id.tv_time_sort_name,
                    ContextCompat.getColor(mContext, R.color.a85_D9000000)
                )
                getView<TextView>(R.id.tv_time_sort_name).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            itemView.setOnClickListener {
                // sortPosition has to be a valid index into mDatas, so if the list is replaced
                // with a shorter one this lookup can go out of range.
                mDatas[sortPosition].setSortChoose(false)
                mDatas[position].setSortChoose(true)
                sortPosition = position
                // A full refresh rebinds both the previously chosen row and the new one, so each
                // gets its new colour and weight.
                notifyDataSetChanged()
                timeSortClick?.invoke(position)
            }
        }
    }
}
