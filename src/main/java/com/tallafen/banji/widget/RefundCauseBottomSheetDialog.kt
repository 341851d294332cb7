/*
 * Builds the sheet in init: it fills the shared list layout, loads six fixed causes into the
 * adapter, and turns the bottom button into a confirm that reads the adapter's current position.
 */
package com.tallafen.banji.widget

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.RefundCauseAdapter
import com.tallafen.banji.bean.RefundCauseBean
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet listing the refund causes. Tapping a cause marks it; confirm hands its title and its
 * id (titleType) to the listener and closes the sheet.
 */
class RefundCauseBottomSheetDialog(activity: Activity) : BottomSheetDialog(activity) {
    private val mAdapter by lazy { RefundCauseAdapter(activity) }
    private var refundCauseListener: ((title: String, id: String) -> Unit)? = null

    fun setRefundCauseListener(refundCauseListener: (title: String, id: String) -> Unit) {
        this.refundCauseListener = refundCauseListener
    }

    init {
        setContentView(R.layout.app_bottom_sheet_select_item_list)
        findViewById<TextView>(R.id.tv_select_item_bottom_sheet_title)?.text = "退款原因"
        findViewById<RecyclerView>(R.id.rv_select_item_bottom_sheet_dialog)?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }
        // Each bean gets the cause title, a flag set only for index 0, and a 1-based number. For
        // example, the third cause gets 3, which confirm passes on as the string "3".
        mAdapter.update(
            listOf("不想要了", "商品质量问题", "商品与描述不符", "卖家发错货", "未按约定时间发货", "其他")
                .mapIndexed { index, title -> RefundCauseBean(title, index == 0, index + 1) }
        )
        // The shared layout's cancel button is relabelled and reused as the confirm button.
        findViewById<TextView>(R.id.tv_select_item_bottom_sheet_cancel)?.apply {
            text = "确定"
            setOnClickListener {
                // Reads the item at the adapter's itemPosition. The listener is optional, so with
                // none set the sheet still closes.
                val cause = mAdapter.dataList[mAdapter.itemPosition]
                refundCauseListener?.invoke(cause.title, cause.titleType.toString())
                dismiss()
            }
        }
    }
}
